/*
 * Registers and unregisters a device for push notifications. Each public method first calls
 * baseProvider.configureSdk with a callback object that holds this provider, the caller's
 * callback, the identifier and the locale. createRegistrationRequest builds the request body, and
 * sendRegistration sends it. Both are package-private, so the callback classes in this package can
 * call them.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.AuthenticationType;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.push.AnonymousPushRegistrationRequest;
import com.zendesk.sdk.model.push.JwtPushRegistrationRequest;
import com.zendesk.sdk.model.push.PushRegistrationRequest;
import com.zendesk.sdk.model.push.PushRegistrationRequestWrapper;
import com.zendesk.sdk.model.push.PushRegistrationResponse;
import com.zendesk.sdk.network.BaseProvider;
import com.zendesk.sdk.network.PushRegistrationProvider;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.LocaleUtil;

import java.util.Locale;

/**
 * Implementation of the PushRegistrationProvider interface that uses internal Zendesk Mobile SDK
 * APIs to perform device registration for push notifications.
 *
 * @see com.zendesk.sdk.model.access.Identity
 * @see com.zendesk.sdk.model.push.PushRegistrationRequest
 */
class PushRegistrationProviderImpl implements PushRegistrationProvider {

    /**
     * Used only to load the SDK configuration before each operation.
     */
    private final BaseProvider baseProvider;
    final PushRegistrationService2 requests;
    /**
     * The identity fixed at construction; createRegistrationRequest reads its SDK GUID for
     * anonymous registration.
     */
    private final Identity identity;

    PushRegistrationProviderImpl(final BaseProvider baseProvider, PushRegistrationService2 requests, Identity identity) {
        this.baseProvider = baseProvider;
        this.requests = requests;
        this.identity = identity;
    }

    /**
     * Register the device with the Zendesk API using the given identifier.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public void registerDevice(final String registrationId,
                                   final Locale locale,
                                   final ZendeskCallback<PushRegistrationResponse> callback) {
        // Only forwards, so the deprecated call behaves exactly like registerDeviceWithIdentifier.
        registerDeviceWithIdentifier(registrationId, locale, callback);
    }

    @Override
    public void registerDeviceWithIdentifier(final String registrationId,
                                 final Locale locale,
                                 final ZendeskCallback<PushRegistrationResponse> callback) {
        // The caller's callback is passed twice: once for configuration failures and once for the
        // registration result.
        baseProvider.configureSdk(new RegisterWithIdentifierCallback(this, callback, callback, registrationId, locale));
    }

    @Override
    public void registerDeviceWithUAChannelId(final String notificationChannelId, final Locale locale, final ZendeskCallback<PushRegistrationResponse> callback) {
        // Same flow as the identifier registration, but the callback object carries a notification
        // channel id instead.
        baseProvider.configureSdk(new RegisterWithUAChannelIdCallback(this, callback, callback, notificationChannelId, locale));
    }

    @Override
    public void unregisterDevice(final String deviceIdentifier, final ZendeskCallback<Void> callback) {
        // The argument order differs from the register calls: the device identifier comes before
        // the second callback.
        this.baseProvider.configureSdk(new UnregisterDeviceCallback(this, callback, deviceIdentifier, callback));
    }

    /**
     * Wraps the request in a PushRegistrationRequestWrapper and sends it keyed by the identifier
     * or channel id. The response goes to a RegistrationResponseCallback, which gets this provider
     * and the caller's callback.
     */
    void sendRegistration(String idOrChannel, PushRegistrationRequest request, ZendeskCallback<PushRegistrationResponse> callback) {
        PushRegistrationRequestWrapper requestWrapper = new PushRegistrationRequestWrapper();
        requestWrapper.setPushRegistrationRequest(request);
        this.requests.registerDevice(idOrChannel, requestWrapper, new RegistrationResponseCallback(this, callback, callback));
    }

    /**
     * Picks the request subclass from the authentication type. ANONYMOUS yields an anonymous
     * request with the identity's SDK GUID when an identity is present, and JWT yields a JWT
     * request. Any other type leaves the result null.
     */
    PushRegistrationRequest createRegistrationRequest(String idOrChannel, Locale locale, AuthenticationType authenticationType, RegistrationType registrationType) {
        PushRegistrationRequest request = null;

        switch (authenticationType) {
            case ANONYMOUS:
                AnonymousPushRegistrationRequest anonymousPushRegistrationRequest = populateRequest(idOrChannel, locale, registrationType, new AnonymousPushRegistrationRequest());
                AnonymousIdentity anonymousIdentity = (AnonymousIdentity) identity;
                request = anonymousPushRegistrationRequest;
                // With a null identity the anonymous request is still returned, just without an
                // SDK GUID.
                if (identity != null) {
                    anonymousPushRegistrationRequest.setSdkGuid(anonymousIdentity.getSdkGuid());
                }
                break;
            case JWT:
                request = populateRequest(idOrChannel, locale, registrationType, new JwtPushRegistrationRequest());
                break;
        }

        return request;
    }

    /**
     * Fills the fields shared by both request kinds and returns the same object typed as its
     * subclass, so callers keep the concrete type.
     */
    private <E extends PushRegistrationRequest> E populateRequest(String idOrChannel, Locale locale, RegistrationType registrationType, E rawRequest) {
        rawRequest.setIdentifier(idOrChannel);
        // The locale is sent as a language tag string, not as a Locale object.
        rawRequest.setLocale(LocaleUtil.toLanguageTag(locale));

        // The token type is set only for channel-id registration. Identifier registration leaves
        // it unset, which matches Identifier's null tokenType.
        if (registrationType == RegistrationType.UrbanAirshipChannelId) {
            rawRequest.setTokenType(registrationType.tokenType);
        }
        return rawRequest;
    }

    /**
     * Tells the two registration kinds apart; tokenType is the value written to the request when
     * that kind needs one.
     */
    enum RegistrationType {
        Identifier(null),
        UrbanAirshipChannelId("urban_airship_channel_id");

        final String tokenType;
        RegistrationType(String tokenType) {
            this.tokenType = tokenType;
        }
    }
}
