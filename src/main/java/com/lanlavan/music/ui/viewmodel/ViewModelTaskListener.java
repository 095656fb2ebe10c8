/*
 * Receives a Play services Task completion and hands the task, with the stored view model, to one
 * of three static handlers chosen by mDirty.
 */
package com.lanlavan.music.ui.viewmodel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// Task completion listener; mDirty selects which view-model callback handles the result.
public final class ViewModelTaskListener<T> implements OnCompleteListener<T> {
    /**
     * 0 routes to MusicPlayerViewModelInit.onFcmTokenFetched, 1 to
     * RefreshFcmTokenJobKt.onTokenDeleted, and any other value to
     * RefreshFcmTokenJobKt.forwardTokenResult.
     */
    public final int mDirty;
    public final MusicPlayerViewModel viewModel;

    public ViewModelTaskListener(MusicPlayerViewModel viewModel, int mDirty) {
        this.mDirty = mDirty;
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mDirty) {
            case 0 -> MusicPlayerViewModelInit.onFcmTokenFetched(viewModel, task);
            case 1 -> RefreshFcmTokenJobKt.onTokenDeleted(viewModel, task);
            default -> RefreshFcmTokenJobKt.forwardTokenResult(viewModel, task);
        }
    }
}
