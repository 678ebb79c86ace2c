package com.zendesk.sdk.network.impl;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.push.PushRegistrationResponse;
import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.sdk.model.settings.MobileSettings;
import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.sdk.network.SdkOptions;
import com.zendesk.sdk.storage.IdentityStorage;
import com.zendesk.sdk.storage.SdkStorage;
import com.zendesk.sdk.storage.StorageStore;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.CollectionUtils;
import com.zendesk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The entry point into the ZendeskConfig SDK, this should be initialized and configured with
 * the values of the Zendesk account.
 */
public enum ZendeskConfig
{
    /**
     * Enum singleton. The constructor runs once, when the enum class loads, so INSTANCE always
     * starts out uninitialised.
     */
    INSTANCE; ZendeskConfig()
    {
        // Stub scope and stub stores are set up first so that getters and setters called before
        // init() have objects to work on.
        initWithStubs();
    }

    /**
     * This limit covers the whole User-Agent header, including every suffix. A suffix is rejected
     * once the total would reach it.
     */
    public static final int HEADER_SUFFIX_MAX_LENGTH = 1024;
    private static final String LOG_TAG = "ZendeskConfiguration";
    private static final String SLASH = "/";

    /**
     * Null until the first suffix is added. Both init() and reset() set it back to null.
     */
    private List<Pair<String, String>> uaHeaderSuffixes;

    private StoreHolder zendeskConfigHelper;
    private boolean initialised;
    private ApplicationScope applicationScope;

    /**
     * Initialises the SDK with the given configuration. If it is already initialised, only the
     * user agent header is rebuilt.
     * @param context The Android Context, whose application context is used.
     * @param zendeskUrl The url associated with the Zendesk account.
     * @param applicationId The app id associated with the Zendesk account.
     * @param oauthClientId The oAuth client id associated with the Zendesk account.
     */
    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId)
    {
        // This runs before any branch, so every init() call drops the suffixes added so far,
        // including a repeated call on an initialised SDK.
        uaHeaderSuffixes = null;

        if (initialised)
        {
            Logger.i(LOG_TAG, "ZendeskConfig is already initialised, skipping reinitialisation.");
            // On a repeat call the url, application id and client id arguments are ignored. Only
            // the header is rebuilt, without the old suffixes.
            initApplicationScope(applicationScope.newBuilder().withUserAgentHeader(buildUserAgentHeader()).build());
        }
        else if (   context == null
                    || !StringUtils.hasLength(zendeskUrl)
                    || !StringUtils.hasLength(applicationId)
                    || !StringUtils.hasLength(oauthClientId)
                    )
        {
            // An invalid configuration does not throw. The exception is only logged, initialised
            // stays false and the stub scope stays in place.
            Logger.e(
                    LOG_TAG,
                    "Invalid configuration provided | Context: %b | Url: %b | Application Id: %b | OauthClientId: %b",
                    new ConfigurationException("Could not validate minimal configuration"),
                    context != null,
                    StringUtils.hasLength(zendeskUrl),
                    StringUtils.hasLength(applicationId),
                    StringUtils.hasLength(oauthClientId));
        }
        else
        {
            // The application context is stored rather than the caller's context, so the singleton
            // does not keep an Activity alive.
            final ApplicationScope appScope = new ApplicationScope.ApplicationScopeBuilder(
                    context.getApplicationContext(),
                    zendeskUrl,
                    applicationId,
                    oauthClientId)
                    .withUserAgentHeader(buildUserAgentHeader())
                    .build();

            initApplicationScope(appScope);
            // Set only after the stores are rebuilt from the real scope.
            initialised = true;
        }
    }

    /**
     * Initialize the ZendeskConfig SDK with the given configuration parameters.
     *
     * @param context
     *      Your application context to allow access to your application services
     * @param zendeskUrl
     *      The Url to your Zendesk instance
     * @param applicationId
     *      The application id of your Zendesk account
     * @param oauthClientId
     *      The oAuth client id which is used to identify client access
     * @param callback
     *      Deprecated, notified of success right after initialisation
     * @deprecated use {@link #init(Context, String, String, String)} instead.
     */
    @Deprecated
    public void init(Context context, final String zendeskUrl, final String applicationId, final String oauthClientId, ZendeskCallback<String> callback)
    {
       init(context, zendeskUrl, applicationId, oauthClientId);
        if (callback != null)
        {
            // onSuccess is called even when init() rejected the configuration or skipped
            // re-initialisation.
            callback.onSuccess("[This callback is deprecated] SDK is initialised.");
        }
    }

    /**
     * Used to determine whether init() has been called or not on the ZendeskConfig sdk provider
     *
     * @return
     *      true if the ZendeskConfig was properly initialized, false otherwise
     */
    public boolean isInitialized()
    {
        return initialised;
    }

    /**
     * Returns this application's Zendesk URL
     *
     * @return
     *      URL of this Zendesk application
     */
    public String getZendeskUrl()
    {
        return applicationScope.getUrl();
    }

    /**
     * Returns this application's registered oauth client id
     *
     * @return
     *      oAuth client id of this application
     */
    public String getOauthClientId()
    {
        return applicationScope.getOAuthToken();
    }

    /**
     * Returns the settings set for this Zendesk application
     *
     * @return
     *      The settings for this application, empty settings if none are stored
     */
    @Deprecated
    public MobileSettings getSettings()
    {
        // No stored settings, or a stored object that wraps no MobileSettings, give new, empty ones.
        MobileSettings mobileSettings = getMobileSettings().getMobileSettings();
        if (mobileSettings == null) {
            mobileSettings = new MobileSettings();
        }
        return mobileSettings;
    }

    /**
     * Return the SafeMobileSettings object for this application
     *
     * @return
     *      the stored SafeMobileSettings object, or one wrapping empty settings if none are stored.
     */
    public SafeMobileSettings getMobileSettings()
    {
        SafeMobileSettings settings = zendeskConfigHelper.getStorageStore().sdkSettingsStorage().getStoredSettings();
        if (settings == null) {
            settings = new SafeMobileSettings(new MobileSettings());
        }
        return settings;
    }

    /**
     * Check to see if authentication is available for this application, which is the case when
     * an identity is stored.
     *
     * @return true if authentication is available, false otherwise.
     */
    public boolean isAuthenticationAvailable()
    {

        // Any stored identity counts, whatever its type.
        return zendeskConfigHelper.getStorageStore().identityStorage().getIdentity() != null;

    }

    /**
     * Return the unique mobile application Id for this Zendesk application
     *
     * @return
     *      the unique application id
     */
    public String getApplicationId()
    {
        return applicationScope.getAppId();
    }

    /**
     * Sets the identity to be used with request creation. If Anonymous identity information is set, the GUID
     * will be reloaded.
     *
     * Calling setIdentity() with a new identity or with null clears the current user's data.
     *
     * @param identity the identity to store, or null to clear the current one.
     */
    public void setIdentity(Identity identity) {
        IdentityStorage identityStorage = zendeskConfigHelper.getStorageStore().identityStorage();

        final Identity previousIdentity = zendeskConfigHelper.getStorageStore().identityStorage().getIdentity();

        // For the first identity nothing is cleared. A null identity is passed to storeIdentity as
        // it is.
        if (previousIdentity == null) {
            Logger.d(LOG_TAG, "No previous identity set, storing identity");
            identityStorage.storeIdentity(identity);
            // The scope is unchanged; this call recreates every store after the identity is
            // stored.
            initApplicationScope(applicationScope.newBuilder().build());
        } else {
            final boolean endUserCleared = identity == null;
            // equals(null) is false, so a cleared identity also counts as changed. An equal
            // identity leaves everything untouched.
            final boolean endUserChanged = !previousIdentity.equals(identity);

            if (endUserCleared || endUserChanged) {
                Logger.d(LOG_TAG, String.format(Locale.US, "Clearing user data. End user cleared: %s, end user changed: %s", endUserCleared, endUserChanged));

                // Clears the user data of the storages registered in initApplicationScope, which
                // are identity storage and request storage.
                zendeskConfigHelper.getStorageStore().sdkStorage().clearUserData();

                // When the identity is cleared, nothing new is stored and the stores are not
                // rebuilt.
                if (identity != null) {
                    Logger.d(LOG_TAG, "Identity has changed, storing new identity");

                    // An anonymous identity gets a fresh GUID before it is stored, so the new user
                    // does not reuse the previous one.
                    if (identity instanceof AnonymousIdentity) {
                        ((AnonymousIdentity) identity).reloadGuid();
                    }

                    identityStorage.storeIdentity(identity);
                    initApplicationScope(applicationScope.newBuilder().build());
                }
            }
        }
    }

    /**
     * Set the list of custom fields to send with each request. This should be called before submitting a request.
     *
     * @param customFields set of custom fields to send with the request, replacing all previous custom fields.
     */
    public void setCustomFields(List<CustomField> customFields)
    {
        // Each setter copies the scope with one field changed, then rebuilds every store from it.
        // Before init() this replaces the stub stores with default stores built on the stub scope.
        applicationScope = applicationScope.newBuilder().withCustomFields(customFields).build();
        initApplicationScope(applicationScope);
    }

    /**
     * Return the set of custom fields that will be sent with the request.
     *
     * @return the set of custom fields to post with the request
     */
    public List<CustomField> getCustomFields()
    {
        return applicationScope.getCustomFields();
    }

    /**
     * Update the mobile ticket form ID to be used when submitting tickets.
     *
     * Calling setTicketFormId() with a value of null will clear the ticketFormId.
     *
     */
    public void setTicketFormId(Long ticketFormId) {
        applicationScope = applicationScope.newBuilder().withTicketFormId(ticketFormId).build();
        initApplicationScope(applicationScope);
    }

    /**
     * Get the TicketFormId which is used when submitting a request to Zendesk.
     * @return the mobile ticket form ID to use when submitting requests.
     */
    public Long getTicketFormId() {
        return applicationScope.getTicketFormId();
    }

    /**
     * Set the locale to be used when fetching support / help settings to be used when submitting
     * requests / tickets. If the SDK is initialised, new settings are requested.
     *
     * @param deviceLocale The custom device Locale.
     */
    public void setDeviceLocale(Locale deviceLocale) {
        // The locale is stored even when uninitialised. Settings are only fetched afterwards.
        applicationScope = applicationScope.newBuilder().withLocale(deviceLocale).build();
        initApplicationScope(applicationScope);
        if (initialised) {
            Logger.d(LOG_TAG, "Locale has been overridden, requesting new settings.");
            // The null callback means the fetched settings are not delivered here.
            zendeskConfigHelper.getProviderStore().sdkSettingsProvider().getSettings(null);
        }
    }

    /**
     * Get the device {@link Locale} which is used to retrieve settings
     * from Zendesk.
     *
     * @return The device Locale.
     */
    Locale getDeviceLocale() {
        return applicationScope.getLocale();
    }

    /**
     * Set to true if you require that the sdk runs in COPPA mode. Enabling it after initialisation
     * anonymises the stored identity.
     *
     * @param enabled true to enable COPPA mode.
     */
    public void setCoppaEnabled(final boolean enabled) {
        // Before init() only the flag is recorded and the identity is left as it is. Disabling
        // COPPA never restores an anonymised identity.
        if (isInitialized()) {
            if (enabled) {
                zendeskConfigHelper.getStorageStore().identityStorage().anonymiseIdentity();
            }
        }
        applicationScope = applicationScope.newBuilder().withCoppaEnabled(enabled).build();
        initApplicationScope(applicationScope);
    }

    /**
     * Returns true if COPPA mode is enabled.
     *
     * @return true if COPPA is enabled.
     * @see #setCoppaEnabled(boolean)
     */
    public boolean isCoppaEnabled() {
        return applicationScope.isCoppaEnabled();
    }

    /**
     * Enable push notification registration for this device with an unique identifier value which will
     * be associated with this push token.
     *
     * This method is deprecated. Use {@link ZendeskConfig#enablePushWithIdentifier(String, ZendeskCallback)} instead.
     *
     * @param uniqueDeviceIdentifier
     *      The identifier to associate with the registered push token
     * @param callback
     *      Callback notified when a response is received
     */
    @Deprecated
    @SuppressWarnings("unused")
    public void enablePush(String uniqueDeviceIdentifier, ZendeskCallback<PushRegistrationResponse> callback) {
        enablePushWithIdentifier(uniqueDeviceIdentifier, callback);
    }

    /**
     * Enable push notification registration for this device with an unique identifier value which will
     * be associated with this push token.
     *
     * If the SDK is not initialised, an error is returned via the callback.
     *
     * @param uniqueDeviceIdentifier
     *      The identifier to associate with the registered push token.
     * @param callback
     *      Callback notified when a response is received.
     */
    public void enablePushWithIdentifier(String uniqueDeviceIdentifier, ZendeskCallback<PushRegistrationResponse> callback) {
        // Uninitialised with a null callback, the call does nothing and reports nothing.
        if (initialised) {
            // The locale comes from the scope, so an override from setDeviceLocale applies.
            zendeskConfigHelper.getProviderStore().pushRegistrationProvider().registerDeviceWithIdentifier(uniqueDeviceIdentifier, getDeviceLocale(), callback);
        } else if (callback != null) {
            callback.onError(new ErrorResponseAdapter("Zendesk not initialized, skipping enablePush()"));
        }
    }

    /**
     * Enable push notification registration for this device with a unique Urban Airship
     * Channel Id value.
     *
     * @param uaChannelId the Urban Airship channel ID.
     * @param callback   Callback notified when a response is received.
     *
     * @see PushRegistrationResponse
     */
    @SuppressWarnings("unused")
    public void enablePushWithUAChannelId(String uaChannelId, ZendeskCallback<PushRegistrationResponse> callback) {
        if (initialised) {
            zendeskConfigHelper.getProviderStore().pushRegistrationProvider().registerDeviceWithUAChannelId(uaChannelId, getDeviceLocale(), callback);
        } else if (callback != null) {
            callback.onError(new ErrorResponseAdapter("Zendesk not initialized, skipping enablePush()"));
        }
    }

    /**
     * Disable push notification registration for the unique device identifier specified, this is the
     * same identifier used when enabling push notifications.
     *
     * @param uniqueDeviceIdentifier
     *  The string identifying the push token to be unregistered
     * @param callback
     *  Callback notified when a response is received
     */
    public void disablePush(String uniqueDeviceIdentifier, ZendeskCallback<Void> callback)
    {
        if (initialised) {
            zendeskConfigHelper.getProviderStore().pushRegistrationProvider().unregisterDevice(uniqueDeviceIdentifier, callback);
        } else if (callback != null) {
            callback.onError(new ErrorResponseAdapter("Zendesk not initialized, skipping disablePush()"));
        }
    }

    /**
     * Get the current set of options to configure the sdk.
     *
     * @return options object.
     */
    public SdkOptions getSdkOptions() {
        return applicationScope.getSdkOptions();
    }

    /**
     * Set the options to configure the sdk.
     *
     * @param options object.
     */
    @SuppressWarnings("unused")
    public void setSdkOptions(SdkOptions options) {
        applicationScope = applicationScope.newBuilder().withSdkOptions(options).build();
        initApplicationScope(applicationScope);
    }

    /**
     * Adds a suffix to the user agent header. Call this after the ZendeskConfig has been initialised and before making a
     * request to the sdk.
     * <p/>
     * e.g. sdkConfig.addUserAgentHeaderSuffix(new Pair<String, String>("MyNewSuffix", "1.0.0"); would result in a user-agent
     * header equal to: "Zendesk-SDK/1.0.0 Android/23 Env/Production MyNewSuffix/1.0.0"
     *
     * @param suffix Requires a name and a version to compose the suffix. Neither the name nor the version may contain a
     *               new line or a "/".
     * @return true if the suffix was added to the user agent header. Returns false if the name and version are not valid or if
     *         the user agent header exceeds the max length.
     */
    boolean addUserAgentHeaderSuffix(Pair<String, String> suffix) {
        // Null parts are rejected before the character check, which calls contains on both parts.
        if ((suffix != null) && (suffix.first != null) && (suffix.second != null)) {
            // A suffix is rendered as " name/version", so a slash would blur that split. A line
            // separator would end the header line.
            if (suffixContainsInvalidCharacter(suffix)) {
                Log.e(LOG_TAG, "Neither element of the suffix Pair can contain a slash or a new line character." +
                        " Suffix not added.");
                return false;
            } else if (suffixWouldMakeHeaderTooLong(suffix)) {
                Log.e(LOG_TAG, "Header must be less than " + HEADER_SUFFIX_MAX_LENGTH + " characters. Suffix not added.");
                return false;
            } else {
                if (uaHeaderSuffixes == null) {
                    uaHeaderSuffixes = new ArrayList<>(1);
                }
                uaHeaderSuffixes.add(suffix);
                // The header is rebuilt from the whole list, so suffixes appear in the order they
                // were added.
                String userAgentHeader = buildUserAgentHeader();
                applicationScope = applicationScope.newBuilder().withUserAgentHeader(userAgentHeader).build();
                initApplicationScope(applicationScope);
                return true;
            }
        } else {
            Log.e(LOG_TAG, "User agent header suffix must be a valid non-null name-value pair. Suffix not added.");
            return false;
        }
    }

    private boolean suffixContainsInvalidCharacter(Pair<String, String> suffix) {
        return suffix.first.contains(SLASH)
                || suffix.second.contains(SLASH)
                || suffix.first.contains(StringUtils.LINE_SEPARATOR)
                || suffix.second.contains(StringUtils.LINE_SEPARATOR);
    }

    /**
     * Measures the header already in the scope, which includes earlier suffixes. A null header
     * counts as length 0.
     */
    private boolean suffixWouldMakeHeaderTooLong(Pair<String, String> currentSuffix) {
        final String currentSuffixString = String.format(" %s/%s", currentSuffix.first, currentSuffix.second);
        final int currentHeaderLength = getUserAgentHeader() == null ? 0 : getUserAgentHeader().length();
        return (currentSuffixString.length() >= HEADER_SUFFIX_MAX_LENGTH) ||
                (currentHeaderLength + currentSuffixString.length()) >= HEADER_SUFFIX_MAX_LENGTH;
    }

    /**
     * Clear all suffixes that have been added to the user-agent header. Call this after the
     * ZendeskConfig has been initialised and before making a request to the sdk.
     * <p/>
     * Since the suffixes add up to the maximum allowed length, this method should only be called
     * when an entirely new header is required.
     */
    void clearUserAgentHeaderSuffixes() {
        // The list is null if no suffix was added since the last init() or reset().
        if (uaHeaderSuffixes != null) {
            uaHeaderSuffixes.clear();
        }
        // With an empty or null list this yields only the base header.
        final String userAgentHeader = buildUserAgentHeader();
        applicationScope = applicationScope.newBuilder().withUserAgentHeader(userAgentHeader).build();
        initApplicationScope(applicationScope);
    }

    /**
     * Return the User-Agent header that will be sent with requests to Zendesk.
     *
     * @return the User-Agent header.
     */
    String getUserAgentHeader() {
        return applicationScope.getUserAgentHeader();
    }

    private String buildUserAgentHeader() {
        // Env is read from whichever scope is current when the header is built.
        final String env = ZendeskConfig.INSTANCE.isDevelopment() ? "Development" : "Production";
        StringBuilder userAgentHeaderBuilder = new StringBuilder(String.format(Locale.US, "Zendesk-SDK/%s Android/%d Env/%s", "1.6.1.1", Build.VERSION.SDK_INT, env));
        if (CollectionUtils.isNotEmpty(uaHeaderSuffixes)) {
            for (Pair<String, String> uaHeaderSuffix : uaHeaderSuffixes) {
                userAgentHeaderBuilder.append(String.format(Locale.US, " %s/%s", uaHeaderSuffix.first, uaHeaderSuffix.second));
            }
        }
        return userAgentHeaderBuilder.toString();
    }

    /**
     * Returns if this sdk is in development mode.
     *
     * @return true if development mode, false otherwise.
     */
    boolean isDevelopment() {
        return applicationScope.isDevelopmentMode();
    }

    /**
     * Get access to every provider.
     * @return a ProviderStore instance.
     */
    public ProviderStore provider()
    {
        return zendeskConfigHelper.getProviderStore();
    }

    /**
     * Get access to every storage.
     * @return a StorageStore instance.
     */
    public StorageStore storage()
    {
        return zendeskConfigHelper.getStorageStore();
    }

    /**
     * Update the applicationScope of the Zendesk sdk and build stores based on it.
     * @param appScope a full scope.
     */
    private void initApplicationScope(ApplicationScope appScope)
    {
        // Every scope change discards the old stores and builds new ones from the new scope.
        this.applicationScope = appScope;
        zendeskConfigHelper = StoreFactory.createDefaultStore(applicationScope);
        final SdkStorage sdkStorage = zendeskConfigHelper.getStorageStore().sdkStorage();
        // Registering identity and request storage is what lets clearUserData reach them. It must
        // be repeated for each new store set.
        sdkStorage.registerUserStorage(zendeskConfigHelper.getStorageStore().identityStorage());
        sdkStorage.registerUserStorage(zendeskConfigHelper.getStorageStore().requestStorage());
    }

    /**
     * Initialises the sdk with some empty values for access scope.
     */
    private void initWithStubs()
    {
        // A null context and blank values. The stub store is used instead of default stores until
        // init() succeeds.
        applicationScope = new ApplicationScope.ApplicationScopeBuilder(null, "", "", "").build();
        zendeskConfigHelper = StoreFactory.createStubStore(applicationScope);
        initialised = false;
    }

    void reset(Context context)
    {
        Logger.d(LOG_TAG, "Tearing down ZendeskConfig");
        uaHeaderSuffixes = null;
        // Must run before initWithStubs, which replaces the stores holding the data being cleared.
        storage().sdkStorage().clearUserData();
        initWithStubs();
    }
}
