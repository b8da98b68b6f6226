// Stands in for Firebase's Component under the invented name app.tracing.Component: its factory.
package app.tracing

import app.components.ComponentFactory

class Component(@JvmField val factory: ComponentFactory)
