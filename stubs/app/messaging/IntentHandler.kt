// Stands in for Firebase Messaging's intent handling under the invented name app.messaging.IntentHandler:
// the same stand-in as app.push.MessageHandler.
package app.messaging

typealias IntentHandler = app.push.MessageHandler
