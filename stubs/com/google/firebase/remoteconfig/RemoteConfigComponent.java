// Stand-in for Firebase Remote Config's RemoteConfigComponent (firebase-config, which no registry
// serves): perf.di only holds a provider of it.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
}
