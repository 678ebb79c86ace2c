/*
 * Saves each switch change under the "voicetype" key that MineFragment reads with a default of
 * false, then logs "SetVoiceType" with a "type" attribute of "true" or "false".
 */
package im.pubu.androidim.view.mine;

import android.widget.CompoundButton;

import im.pubu.androidim.common.data.local.SettingPreferencesFactory;
import im.pubu.androidim.utils.CommonUtils;

class VoiceTypeListener implements CompoundButton.OnCheckedChangeListener {
  final MineFragment fragment;
  final SettingPreferencesFactory preferences;

  VoiceTypeListener(MineFragment fragment, SettingPreferencesFactory preferences) {
    this.fragment = fragment;
    this.preferences = preferences;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    preferences.putBoolean("voicetype", isChecked);
    CommonUtils.logEventWithAttr("SetVoiceType", "type", String.valueOf(isChecked));
  }
}
