/*
 * Base view model for a sign-in step, exposing its outcome as LiveData.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.data.Outcome;

/** A sign-in view model that publishes the outcome of its step through result. */
public abstract class ResultViewModel extends AndroidViewModel {
    public final MutableLiveData<Outcome> result = new MutableLiveData<>();

    public ResultViewModel(Application application) {
        super(application);
    }

    public final void postResult(Outcome outcome) {
        // postValue may be called from any thread and delivers on the main thread; several posts
        // before delivery pass on only the last.
        this.result.postValue(outcome);
    }
}
