/*
 * Captures an activity, a String, an Integer and a boolean, then on invoke passes them, followed
 * by the two invoke arguments cast to T.n_2 and Integer, to MainActivity.renderSurface for id 0 or
 * to renderDashboard for any other id.
 */
package com.lanlavan.music;

import T6.n_2;

public final class MainActivityLambda implements n_2 {
  public final int $id$lambda;

  public final MainActivity f$0;

  public final String f$1;

  public final Integer f$2;

  public final boolean f$3;

  public MainActivityLambda(MainActivity mainActivity, String str, Integer num, boolean z, int i) {
    this.$id$lambda = i;
    this.f$0 = mainActivity;
    this.f$1 = str;
    this.f$2 = num;
    this.f$3 = z;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (this.$id$lambda) {
      case 0:
        return MainActivity.renderSurface(this.f$0, this.f$1, this.f$2, this.f$3, (T.n_2) obj, (Integer) obj2);
      default:
        return MainActivity.renderDashboard(this.f$0, this.f$1, this.f$2, this.f$3, (T.n_2) obj, (Integer) obj2);
    }
  }
}
