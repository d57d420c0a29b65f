// Stand-in for com.google.firebase.inappmessaging.internal.injection.modules.RateLimitModule
// (firebase-inappmessaging): a dagger module, named in the component's module list only.
package com.google.firebase.inappmessaging.internal.injection.modules;

public class RateLimitModule {
}
