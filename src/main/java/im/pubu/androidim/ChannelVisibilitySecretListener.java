/*
 * Click handler that makes memberOption the only checked option of the three on the visibility
 * screen.
 */
package im.pubu.androidim;

import android.view.View;

class ChannelVisibilitySecretListener
  implements View.OnClickListener
{
  final ChannelVisibilityActivity activity;

  ChannelVisibilitySecretListener(ChannelVisibilityActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // When neither publicOption nor privateOption is checked, the handler leaves all three options
    // untouched.
    if ((this.activity.publicOption.isChecked()) || (this.activity.privateOption.isChecked()))
    {
      this.activity.publicOption.setChecked(false);
      this.activity.privateOption.setChecked(false);
      this.activity.memberOption.setChecked(true);
    }
  }
}
