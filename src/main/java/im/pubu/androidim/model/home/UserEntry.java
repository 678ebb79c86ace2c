/*
 * Pairs a user record with a boolean flag marking it selected.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.UserInfo;

public class UserEntry {
  public UserInfo user;
  public boolean selected;
}
