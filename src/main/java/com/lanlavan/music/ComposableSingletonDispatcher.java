/*
 * Routes invoke, which takes three arguments, to one of 30 static methods on the
 * ComposableSingletons$*Kt classes, chosen by an id fixed at construction, so each instance always
 * calls the same target. The first argument is cast to e0_2 for most targets, to B_2 for cases 5,
 * 8, 9 and 10, and to B.c_2 for case 21. The second argument is cast to T.n_2 and the third to
 * Integer; an argument of the wrong type throws ClassCastException. The target's return value is
 * passed back unchanged.
 */
package com.lanlavan.music;

import A.B_2;
import A.e0_2;

import T.n_2;

import T6.o_2;

import com.lanlavan.music.ui.components.ComposableSingletons$SoundBoosterSheetKt;
import com.lanlavan.music.ui.dspstudio.ComposableSingletons$AdvancedSettingsScreenKt;
import com.lanlavan.music.ui.dspstudio.ComposableSingletons$DspStudioMainDashboardKt;
import com.lanlavan.music.ui.dspstudio.ComposableSingletons$EqualizerStudioScreenKt;
import com.lanlavan.music.ui.screens.ComposableSingletons$CategoryDetailScreenKt;
import com.lanlavan.music.ui.screens.ComposableSingletons$FolderBrowserScreenKt;

public final class ComposableSingletonDispatcher implements o_2 {
  /**
   * Fixed per instance; 0 to 28 select explicit cases, and any other value, including negatives,
   * falls through to the default.
   */
  public final int $id$lambda;

  public ComposableSingletonDispatcher(int $id$lambda) {
    this.$id$lambda = $id$lambda;
  }

  @Override
  public final Object invoke(Object $this$AppCard, Object $composer, Object $changed) {
    // ComposableSingletons$SafeModeActivityKt needs no import because it is resolved from this
    // same package.
    switch ($id$lambda) {
      // Cases 0 to 3 target the SafeModeActivity buttons.
      case 0:
        return ComposableSingletons$SafeModeActivityKt.clearAppCacheButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 1:
        return ComposableSingletons$SafeModeActivityKt.resetPreferencesButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 2:
        return ComposableSingletons$SafeModeActivityKt.clearMusicLibraryButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 3:
        return ComposableSingletons$SafeModeActivityKt.restartNormalModeButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      // Cases 4 to 7 target SoundBoosterSheetKt; case 5 is the only one of the four that passes a
      // B_2.
      case 4:
        return ComposableSingletons$SoundBoosterSheetKt.okButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 5:
        return ComposableSingletons$SoundBoosterSheetKt.highVolumeCard((B_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 6:
        return ComposableSingletons$SoundBoosterSheetKt.continueButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 7:
        return ComposableSingletons$SoundBoosterSheetKt.cancelButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      // Cases 8 and 9 target AdvancedSettingsScreenKt, and both pass a B_2.
      case 8:
        return ComposableSingletons$AdvancedSettingsScreenKt.pipelineSpecsCard((B_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 9:
        return ComposableSingletons$AdvancedSettingsScreenKt.engineInfoCard((B_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      // Cases 10 to 12 target DspStudioMainDashboardKt, with case 10 passing a B_2.
      case 10:
        return ComposableSingletons$DspStudioMainDashboardKt.overviewCard((B_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 11:
        return ComposableSingletons$DspStudioMainDashboardKt.resetAllButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 12:
        return ComposableSingletons$DspStudioMainDashboardKt.cancelButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      // Cases 13 and 14 target EqualizerStudioScreenKt.
      case 13:
        return ComposableSingletons$EqualizerStudioScreenKt.resetFlatButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 14:
        return ComposableSingletons$EqualizerStudioScreenKt.doneButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      // Cases 15 to 24 target CategoryDetailScreenKt; case 21, itemSpacer, is the only case that
      // passes a B.c_2.
      case 15:
        return ComposableSingletons$CategoryDetailScreenKt.playAllButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 16:
        return ComposableSingletons$CategoryDetailScreenKt.shuffleButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 17:
        return ComposableSingletons$CategoryDetailScreenKt.renameButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 18:
        return ComposableSingletons$CategoryDetailScreenKt.cancelRenameButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 19:
        return ComposableSingletons$CategoryDetailScreenKt.deleteButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 20:
        return ComposableSingletons$CategoryDetailScreenKt.cancelDeleteButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 21:
        return ComposableSingletons$CategoryDetailScreenKt.itemSpacer((B.c_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 22:
        return ComposableSingletons$CategoryDetailScreenKt.cancelButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 23:
        return ComposableSingletons$CategoryDetailScreenKt.saveButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 24:
        return ComposableSingletons$CategoryDetailScreenKt.cancelEditButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      // Cases 25 to 28 and the default target FolderBrowserScreenKt, so deleteButton also handles
      // every unknown id.
      case 25:
        return ComposableSingletons$FolderBrowserScreenKt.playAllButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 26:
        return ComposableSingletons$FolderBrowserScreenKt.shuffleButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 27:
        return ComposableSingletons$FolderBrowserScreenKt.renameButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      case 28:
        return ComposableSingletons$FolderBrowserScreenKt.cancelDialogButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
      default:
        return ComposableSingletons$FolderBrowserScreenKt.deleteButton((e0_2) $this$AppCard, (n_2) $composer, (Integer) $changed);
    }
  }
}
