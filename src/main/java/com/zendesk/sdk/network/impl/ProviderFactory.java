package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.network.AccessProvider;
import com.zendesk.sdk.network.BaseProvider;
import com.zendesk.sdk.network.HelpCenterProvider;
import com.zendesk.sdk.network.PushRegistrationProvider;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.sdk.network.SdkSettingsProvider;
import com.zendesk.sdk.network.SettingsHelper;
import com.zendesk.sdk.network.UploadProvider;
import com.zendesk.sdk.network.UserProvider;
import com.zendesk.sdk.storage.StorageInjector;
import com.zendesk.sdk.util.BaseInjector;

/**
 * Factory to create providers.
 * <p/>
 * Providers are the objects making requests.
 * They invoke the provided `Requests` object itself created by the {@link com.zendesk.sdk.network.impl.ServiceFactory}.
 */
class ProviderFactory {

    /**
     * Creates a {@link com.zendesk.sdk.network.AccessProvider}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the identity the provider serves for
     * @return an instance of AccessProvider
     */
    /*package*/
    static AccessProvider createAccessProvider(ApplicationScope identity) {
        // Identity storage comes from the cached injector for this scope, and the access requests
        // use this scope's REST adapter.
        return new AccessProviderImpl(
                StorageInjector.injectCachedIdentityStorage(identity),
                ServiceFactory.accessRequests(identity));
    }

    /**
     * Creates a {@link com.zendesk.sdk.network.BaseProvider}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the identity the provider serves for
     * @return an instance of BaseProvider
     */
    /*package*/
    static BaseProvider createBaseProvider(ApplicationScope identity) {
        // Every call builds a new BaseProviderImpl with its own AccessProvider and
        // SdkSettingsProvider; storage comes from the injectors for this scope.
        return new BaseProviderImpl(
                createAccessProvider(identity),
                StorageInjector.injectCachedSdkSettingsStorage(identity),
                StorageInjector.injectCachedIdentityStorage(identity),
                createSdkSettingsProvider(identity));
    }

    /**
     * Creates a {@link com.zendesk.sdk.network.SdkSettingsProvider}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the identity the provider serves for
     * @return an instance of SdkSettingsProvider
     */
    /*package*/
    static SdkSettingsProvider createSdkSettingsProvider(ApplicationScope identity) {
        // The locale and app id are injected for this scope once, here, and used for the settings
        // requests this provider makes.
        return new SdkSettingsProviderImpl(
                ServiceFactory.sdkSettingsRequests(identity),
                BaseInjector.injectLocale(identity),
                StorageInjector.injectCachedSdkSettingsStorage(identity),
                BaseInjector.injectAppId(identity));
    }

    /**
     * Creates a {@link com.zendesk.sdk.network.HelpCenterProvider}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the identity the provider serves for
     * @return an instance of HelpCenterProvider
     */
    /*package*/
    static HelpCenterProvider createHelpCenterProvider(ApplicationScope identity) {
        // Gets a BaseProvider of its own rather than one shared with the other providers.
        return new HelpCenterProviderImpl(
                createBaseProvider(identity),
                ServiceFactory.helpCenterRequests(identity),
                StorageInjector.injectCachedHelpCenterSessionCache(identity));
    }

    /**
     * Creates a {@link com.zendesk.sdk.network.PushRegistrationProvider}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the identity the provider serves for
     * @return an instance of PushRegistrationProvider
     */
    /*package*/
    static PushRegistrationProvider createPushRegistrationProvider(ApplicationScope identity) {
        // The identity is read from storage at creation time and handed over as a value, not the
        // storage itself.
        return new PushRegistrationProviderImpl(
                createBaseProvider(identity),
                ServiceFactory.pushRegistrationRequests(identity),
                StorageInjector.injectCachedIdentityStorage(identity).getIdentity());
    }

    /**
     * Creates a {@link com.zendesk.sdk.network.UploadProvider}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the identity the provider serves for
     * @return an instance of UploadProvider
     */
    /*package*/
    static UploadProvider createUploadProvider(ApplicationScope identity) {
        return new UploadProviderImpl(
                createBaseProvider(identity),
                ServiceFactory.uploadRequests(identity));
    }

    /**
     * Creates a {@link com.zendesk.sdk.network.UserProvider}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the identity the provider serves for
     * @return an instance of UserProvider
     */
    /*package*/
    static UserProvider createUserProvider(ApplicationScope identity) {
        return new UserProviderImpl(createBaseProvider(identity), ServiceFactory.userRequests(identity));
    }

    static RequestProvider createRequestProvider(ApplicationScope identity) {
        // As with push registration, the identity is taken from storage now, while the request
        // storage is handed over for later use.
        return new RequestProviderImpl(
                createBaseProvider(identity),
                ServiceFactory.requestRequests(identity),
                StorageInjector.injectCachedIdentityStorage(identity).getIdentity(),
                StorageInjector.injectCachedRequestStorage(identity)
        );
    }

    /**
     * Creates a {@link com.zendesk.sdk.network.SettingsHelper}.
     *
     * @param identity the identity the provider serves for
     * @return an instance of SettingsHelper
     */
    /*package*/
    static SettingsHelper createSettingsProvider(ApplicationScope identity) {
        // Backed by a BaseProvider of its own, built fresh on each call.
        return new SettingsHelperImpl(createBaseProvider(identity));
    }

    /**
     * Creates the provider store.
     *
     * @param identity the identity serves for
     * @return an instance of ProviderStore
     */
    public static ProviderStore createProviderStore(ApplicationScope identity) {
        // Each create call builds its own BaseProvider, so the store holds several independent
        // BaseProviderImpl instances plus one more SdkSettingsProvider of its own. The argument
        // order must match the ProviderStoreImpl constructor, because several parameters are
        // distinct provider types passed by position.
        return new ProviderStoreImpl(
                createUserProvider(identity),
                createHelpCenterProvider(identity),
                createPushRegistrationProvider(identity),
                createRequestProvider(identity),
                createUploadProvider(identity),
                createSdkSettingsProvider(identity),
                createSettingsProvider(identity)
        );
    }

    /**
     * Creates the stub provider store.
     *
     * @param identity the identity serves for
     * @return an instance of ProviderStore
     */
    /*package*/
    static ProviderStore createStubProviderStore(ApplicationScope identity) {
        // identity is not used; the stub store needs no scope and makes no network calls of its
        // own.
        return new ProviderStoreImpl2();
    }

}
