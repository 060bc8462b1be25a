/*
 * Holds a fragment together with the singleton, retained-activity and activity components it was
 * built from. It implements the many injector and marker interfaces, so each fragment's injection
 * can cast this one object to the interface it needs. The view-model factory comes from the
 * activity component, and the photo repository is built fresh over the singleton's DAO provider.
 */
package app.di;

import androidx.fragment.app.Fragment;

/** A fragment's component: the fragment with its activity, retained and singleton components. */
public final class HiltEntryPoint implements dagger.hilt.android.components.FragmentComponent, editor.Marker2,
        dagger.hilt.internal.GeneratedComponent, editor.CropBottomPanelInjector, editor.CameraBottomPanelInjector,
        editor.CameraTopPanelInjector, editor.EditorTopPanelInjector, editor.FullEditorInjector,
        editor.HiltFragmentInjector, app.editor2.SocialFragmentInjector,
        app.editor2.VideoDetailsDialogInjector,
        app.editor.Marker2, editor.Marker22, editor.JsonMessage,
        app.emoji.page.EmojiComponent, editor.FragmentComponentMarker, editor.EditorMarker, editor.EditorComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint {
    public final AppComponent component;
    /**
     * The same object as component, kept under a second name.
     */
    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;
    public final ActivityComponent activityComponent;
    public final Fragment fragment;

    public HiltEntryPoint(AppComponent component, ActivityRetainedComponent retainedComponent,
                          ActivityComponent activityComponent, Fragment fragment) {
        this.component = component;
        this.appComponent = component;
        this.retainedComponent = retainedComponent;
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    /** A fragment's default view-model factory builds the view models its activity's component lists. */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates entirely to the activity component, so a fragment and its activity share one
        // factory source.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    /** The media repository, a new one over the singleton media DAO. */
    public app.media.db.PhotoRepository createFragmentDependency() {
        // Each call makes a new repository, so two calls give two repositories that share the one
        // cached DAO.
        return new app.media.db.PhotoRepository(component.pictureDetailsDao.get());
    }
}
