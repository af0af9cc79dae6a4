/*
 * Pairs Home's launchpad view with its presenter. HomePresenter registers itself through
 * setPresenter and calls the view's list methods on the main thread with CacheModel entries. The
 * view supplies the Activity that the presenter uses for broadcasts and launches.
 */
package unnamed;

import android.app.Activity;

import com.miralor.mopen.app.models.CacheModel;

import java.util.List;

/**
 * Home's launchpad: the view shows the clones, the presenter loads and changes them through the
 * engine.
 */
public interface HomeContract {

    interface HomeView {
        void setPresenter(Presenter presenter);

        Activity getActivity();

        void showLoading();

        void hideLoading();

        void showApps(List<CacheModel> models);

        void showError(Throwable throwable);

        void addApp(CacheModel model);

        void removeApp(CacheModel model);

        void updateApp(CacheModel model);
    }

    interface Presenter {
        void start();

        void refresh();

        void launchApp(CacheModel model);

        void deleteApp(CacheModel model);

        void createShortcut(CacheModel model);

        void removeShortcut(CacheModel model);
    }
}
