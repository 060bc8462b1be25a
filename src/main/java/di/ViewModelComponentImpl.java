/*
 * Builds one provider per view model when the component is created, then hands them out by fully
 * qualified class name. Every provider is made from the same pair of parent components and differs
 * only in its index, 0 through 6. getHiltViewModelMap pairs those indexes with class names in the
 * same order, so 0 goes with DataViewModel and 6 with UserTextViewModel. The providers are created
 * once and kept, while the map around them is rebuilt on every call.
 */
package di;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;

import app.di.ActivityRetainedComponent;
import app.di.AppComponent;
import app.di.ViewModelFactory;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/** The view model component: one provider per @HiltViewModel class, keyed by class name. */
public final class ViewModelComponentImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponent retainedComponent;
    public final Provider<Object> dataViewModelProvider;
    public final Provider<Object> dayInfoViewModelProvider;
    public final Provider<Object> editorViewModelProvider;
    public final Provider<Object> mainFragmentViewModelProvider;
    public final Provider<Object> pictureDetailsViewModelProvider;
    public final Provider<Object> userLocationViewModelProvider;
    public final Provider<Object> userTextViewModelProvider;

    public ViewModelComponentImpl(AppComponent singletonComponent, ActivityRetainedComponent retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
        // The index is the only thing that tells these seven providers apart. Reordering these
        // lines without reordering the map keys would pair a class name with another class's
        // provider.
        dataViewModelProvider = new ViewModelFactory(singletonComponent, retainedComponent, 0);
        dayInfoViewModelProvider = new ViewModelFactory(singletonComponent, retainedComponent, 1);
        editorViewModelProvider = new ViewModelFactory(singletonComponent, retainedComponent, 2);
        mainFragmentViewModelProvider = new ViewModelFactory(singletonComponent, retainedComponent, 3);
        pictureDetailsViewModelProvider = new ViewModelFactory(singletonComponent, retainedComponent, 4);
        userLocationViewModelProvider = new ViewModelFactory(singletonComponent, retainedComponent, 5);
        userTextViewModelProvider = new ViewModelFactory(singletonComponent, retainedComponent, 6);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Raw types let Provider<Object> values go into a map returned as Map<String,
        // Provider<ViewModel>>. Nothing checks the values at runtime, so what get returns is cast
        // only where a caller uses it as a ViewModel. A class name not among these seven keys gets
        // no provider.
        Map map = new HashMap<String, Provider<Object>>(7);
        map.put("mobi.cylerix.photoweather.viewmodels.DataViewModel", dataViewModelProvider);
        map.put("mobi.cylerix.photoweather.room.viewmodel.DayInfoViewModel", dayInfoViewModelProvider);
        map.put("mobi.cylerix.photoweather.viewmodels.EditorViewModel", editorViewModelProvider);
        map.put("mobi.cylerix.photoweather.viewmodels.MainFragmentViewModel", mainFragmentViewModelProvider);
        map.put("mobi.cylerix.photoweather.room.viewmodel.PictureDetailsViewModel", pictureDetailsViewModelProvider);
        map.put("mobi.cylerix.photoweather.room.viewmodel.UserLocationViewModel", userLocationViewModelProvider);
        map.put("mobi.cylerix.photoweather.room.viewmodel.UserTextViewModel", userTextViewModelProvider);
        return map;
    }
}
