package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.network.AccessService;
import com.zendesk.sdk.network.HelpCenterService;
import com.zendesk.sdk.network.PushRegistrationService;
import com.zendesk.sdk.network.RequestService;
import com.zendesk.sdk.network.SdkSettingsService;
import com.zendesk.sdk.network.UploadService;
import com.zendesk.sdk.network.UserService;

/*package*/
class ServiceFactory {

    /**
     * Creates an {@link AuthTokenClient}.
     *
     * @param identity the scope the {@link AuthTokenClient} serves for
     * @return an instance of AuthTokenClient
     */
    /*package*/
    static AuthTokenClient accessRequests(ApplicationScope identity) {
        // Each wrapper gets a service created at this moment from this scope's REST adapter, so
        // every call here yields a new wrapper and a new service.
        return new AuthTokenClient(createAccessService(identity));
    }

    /**
     * Creates an {@link ArticleAssembler}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the scope the {@link ArticleAssembler} serves for
     * @return an instance of ArticleAssembler
     */
    /*package*/
    static ArticleAssembler helpCenterRequests(ApplicationScope identity) {
        return new ArticleAssembler(createHelpCenterService(identity));
    }

    /**
     * Creates a {@link PushRegistrationService2}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the scope the {@link PushRegistrationService2} serves for
     * @return an instance of PushRegistrationService2
     */
    /*package*/
    static PushRegistrationService2 pushRegistrationRequests(ApplicationScope identity) {
        return new PushRegistrationService2(createPushRegistrationService(identity));
    }


    /**
     * Creates a {@link RequestServiceWrapper}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the scope the {@link RequestServiceWrapper} serves for
     * @return an instance of RequestServiceWrapper
     */
    /*package*/
    static RequestServiceWrapper requestRequests(ApplicationScope identity) {
        return new RequestServiceWrapper(createRequestService(identity));
    }

    /**
     * Creates a {@link com.zendesk.sdk.network.impl.SdkSettingsRequests}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the scope the {@link com.zendesk.sdk.network.impl.SdkSettingsRequests} serves for
     * @return an instance of SdkSettingsRequests
     */
    /*package*/
    static SdkSettingsRequests sdkSettingsRequests(ApplicationScope identity) {
        // The settings service comes from the same adapter injector as the others, so settings
        // requests share its configuration.
        return new SdkSettingsRequests(createSdkSettingsService(identity));
    }

    /**
     * Creates a {@link com.zendesk.sdk.network.impl.UploadRequests}.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the scope the {@link com.zendesk.sdk.network.impl.UploadRequests} serves for
     * @return an instance of UploadRequests
     */
    /*package*/
    static UploadRequests uploadRequests(ApplicationScope identity) {
        return new UploadRequests(createUploadService(identity));
    }

    /**
     * Creates a UserRequests.
     * <p/>
     * The scope can be configured using {@code identity}.
     *
     * @param identity the scope the UserRequests serves for
     * @return an instance of UserRequests
     */
    /*package*/
    static UserRequests userRequests(ApplicationScope identity) {
        return new UserRequests(createUserService(identity));
    }

    /**
     * Retrofit's create returns an implementation of the annotated interface. Every service here
     * comes from RestAdapterInjector.injectCachedRestAdapter for the given scope, so base URL,
     * client and connection settings are whatever that adapter carries. A change to the adapter
     * affects all seven services at once.
     */
    private static AccessService createAccessService(ApplicationScope identity) {
        return RestAdapterInjector.injectCachedRestAdapter(identity).create(AccessService.class);
    }

    private static HelpCenterService createHelpCenterService(ApplicationScope identity) {
        return RestAdapterInjector.injectCachedRestAdapter(identity).create(HelpCenterService.class);
    }

    private static PushRegistrationService createPushRegistrationService(ApplicationScope identity) {
        return RestAdapterInjector.injectCachedRestAdapter(identity).create(PushRegistrationService.class);
    }

    private static RequestService createRequestService(ApplicationScope identity) {
        return RestAdapterInjector.injectCachedRestAdapter(identity).create(RequestService.class);
    }

    private static SdkSettingsService createSdkSettingsService(ApplicationScope identity) {
        return RestAdapterInjector.injectCachedRestAdapter(identity).create(SdkSettingsService.class);
    }

    private static UploadService createUploadService(ApplicationScope identity) {
        return RestAdapterInjector.injectCachedRestAdapter(identity).create(UploadService.class);
    }

    private static UserService createUserService(ApplicationScope identity) {
        return RestAdapterInjector.injectCachedRestAdapter(identity).create(UserService.class);
    }

}
