/*
 * Dagger member injector that copies a provider's string into MyApplication's info field once the
 * object exists.
 */
package com.selvalio.otopus.application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyApplication_MembersInjector
        implements MembersInjector<MyApplication> {
    private final Provider<String> infoProvider;

    public MyApplication_MembersInjector(Provider<String> infoProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider fails later,
        // in injectMembers.
        assert infoProvider != null;
        this.infoProvider = infoProvider;
    }

    public static MembersInjector<MyApplication> create(
            Provider<String> infoProvider) {
        return new MyApplication_MembersInjector(infoProvider);
    }

    @Override
    public void injectMembers(MyApplication instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried on each call, so repeated injection may store a different value.
        instance.info = infoProvider.get();
    }

    /**
     * This static form has no null check, so a null instance throws on the field write.
     */
    public static void injectInfo(MyApplication instance, Provider<String> infoProvider) {
        instance.info = infoProvider.get();
    }
}
