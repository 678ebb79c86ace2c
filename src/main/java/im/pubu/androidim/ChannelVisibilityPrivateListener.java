/*
 * Click handler for the private option of the visibility screen; it makes privateOption the only
 * checked option of the three.
 */
package im.pubu.androidim;

import android.view.View;

class ChannelVisibilityPrivateListener
  implements View.OnClickListener
{
  final ChannelVisibilityActivity activity;

  ChannelVisibilityPrivateListener(ChannelVisibilityActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // When neither publicOption nor memberOption is checked, the handler leaves all three options
    // untouched.
    if ((this.activity.publicOption.isChecked()) || (this.activity.memberOption.isChecked()))
    {
      this.activity.publicOption.setChecked(false);
      this.activity.memberOption.setChecked(false);
      this.activity.privateOption.setChecked(true);
    }
  }
}
