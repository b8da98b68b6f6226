// Stand-in for Firebase's com.google.firebase.components.ComponentFactory: builds a component from
// the container of the components it depends on.
package app.components;

import app.container.ComponentContainer;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
