// Stands in for FlutterFire Messaging's plugin under the invented name messaging.MessagingHandler.
package messaging

interface MessagingHandler
