package com.zendesk.sdk.model.access;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.network.impl.ZendeskConfig;

/**
 * Identity for an anonymous user, optionally carrying a name, email and external id.
 */
public class AnonymousIdentity implements Identity {

    private String email;
    private String externalId;
    private String name;
    private String sdkGuid;

    private AnonymousIdentity() {
        // Constructed via builder
    }

    /**
     * Compares the raw fields rather than the getters, so COPPA mode does not change equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnonymousIdentity that = (AnonymousIdentity) o;

        return !(email != null ? !email.equals(that.email) : that.email != null)
                && !(externalId != null ? !externalId.equals(that.externalId) : that.externalId != null)
                && !(name != null ? !name.equals(that.name) : that.name != null)
                && !(sdkGuid != null ? !sdkGuid.equals(that.sdkGuid) : that.sdkGuid != null);
    }

    @Override
    public int hashCode() {
        // Field order differs from equals, which is harmless because the same four fields are
        // hashed. reloadGuid changes this value, so do not keep an instance in a hash set across a
        // reload.
        int result = sdkGuid != null ? sdkGuid.hashCode() : 0;
        result = 31 * result + (externalId != null ? externalId.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    public String getEmail() {
        // COPPA is checked on every read, so an email set before COPPA was enabled is hidden
        // afterwards.
        return ZendeskConfig.INSTANCE.isCoppaEnabled() ? null : email;
    }

    public String getName() {
        // Same read-time COPPA check as getEmail.
        return ZendeskConfig.INSTANCE.isCoppaEnabled() ? null : name;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getSdkGuid() {
        return sdkGuid;
    }

    /**
     * Reloads the sdkGuid for this identity from persistent storage
     */
    public void reloadGuid() {
        // Replaces the GUID captured when the builder was created, which changes equals and
        // hashCode.
        sdkGuid = ZendeskConfig.INSTANCE.storage().identityStorage().getUUID();
    }

    /**
     * Builder should be used to create identity objects
     */
    public static class Builder {

        private static final String LOG_TAG = Builder.class.getSimpleName();

        private String sdkGuid;
        private String email;
        private String name;
        private String externalId;

        public Builder() {
            // The GUID is read when the builder is created, not in build(), so a storage change in
            // between is not picked up.
            sdkGuid = ZendeskConfig.INSTANCE.storage().identityStorage().getUUID();
        }

        /**
         * Add a name identifier
         *
         * @param nameIdentifier the users name
         * @return this builder
         */
        public Builder withNameIdentifier(String nameIdentifier) {
            this.name = nameIdentifier;
            return this;
        }

        /**
         * Add an email identifier
         *
         * @param emailIdentifier The users email address
         * @return this builder
         */
        public Builder withEmailIdentifier(String emailIdentifier) {
            this.email = emailIdentifier;
            return this;
        }

        /**
         * Adds an external identifier to this Identity
         *
         * @param externalId the external id used in the client app
         * @return this builder
         */
        public Builder withExternalIdentifier(String externalId) {
            this.externalId = externalId;
            return this;
        }

        /**
         * Builds the identity
         *
         * @return the identity
         */
        public Identity build() {
            AnonymousIdentity anonymousIdentity = new AnonymousIdentity();
            anonymousIdentity.sdkGuid = this.sdkGuid;
            anonymousIdentity.externalId = this.externalId;
            // Name and email are dropped at build time under COPPA. The getters filter again at
            // read time, so they are hidden under either check.
            if (ZendeskConfig.INSTANCE.isCoppaEnabled()) {
                Logger.w(LOG_TAG, "Ignoring name and / or email because we are in COPPA mode");
            } else {
                anonymousIdentity.email = this.email;
                anonymousIdentity.name = this.name;
            }
            return anonymousIdentity;
        }

    }
}
