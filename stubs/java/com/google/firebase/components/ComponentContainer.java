// Stand-in for com.google.firebase.components.ComponentContainer (firebase-components): gives the
// instance registered for a type.
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}
