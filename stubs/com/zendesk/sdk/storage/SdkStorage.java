/* Stand-in for the support SDK's user-data register: clears every registered user store. */
package com.zendesk.sdk.storage;

import java.util.ArrayList;
import java.util.List;

public class SdkStorage {

    public interface UserStorage {
        void clearUserData();
    }

    private final List<UserStorage> userStorages = new ArrayList<>();

    public void registerUserStorage(UserStorage userStorage) {
        userStorages.add(userStorage);
    }

    public void clearUserData() {
        for (UserStorage userStorage : userStorages) {
            userStorage.clearUserData();
        }
    }
}
