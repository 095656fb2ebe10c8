/*
 * Holds a SafeModeActivity and an id; invoke calls showClearCacheToast for id 0,
 * showResetPreferencesToast for id 1, showDeleteDatabaseToast for id 2, or restartApp for any
 * other id.
 */
package com.lanlavan.music;

public final class SafeModeActivitySupplier implements T6.a_2 {
  public final int $id$lambda;

  public final SafeModeActivity f$0;

  public SafeModeActivitySupplier(SafeModeActivity safeModeActivity, int i) {
    this.$id$lambda = i;
    this.f$0 = safeModeActivity;
  }

  @Override
  public final Object invoke() {
    switch (this.$id$lambda) {
      case 0:
        return SafeModeActivity.showClearCacheToast(this.f$0);
      case 1:
        return SafeModeActivity.showResetPreferencesToast(this.f$0);
      case 2:
        return SafeModeActivity.showDeleteDatabaseToast(this.f$0);
      default:
        return SafeModeActivity.restartApp(this.f$0);
    }
  }
}
