/*
 * Holds a SafeModeActivity and an id; invoke casts its two arguments to T.n_2 and Integer and
 * calls renderTheme for id 0, renderRecoveryScreen for id 1, or renderContent for any other id.
 */
package com.lanlavan.music;

import T6.n_2;

public final class SafeModeActivityFunction implements n_2 {
  public final int $id$lambda;

  public final SafeModeActivity f$0;

  public SafeModeActivityFunction(SafeModeActivity safeModeActivity, int i) {
    this.$id$lambda = i;
    this.f$0 = safeModeActivity;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (this.$id$lambda) {
      case 0:
        return SafeModeActivity.renderTheme(this.f$0, (T.n_2) obj, (Integer) obj2);
      case 1:
        return SafeModeActivity.renderRecoveryScreen(this.f$0, (T.n_2) obj, (Integer) obj2);
      default:
        return SafeModeActivity.renderContent(this.f$0, (T.n_2) obj, (Integer) obj2);
    }
  }
}
