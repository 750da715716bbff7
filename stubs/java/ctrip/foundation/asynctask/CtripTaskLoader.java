// Stand-in for the framework's CtripTaskLoader: an androidx AsyncTaskLoader whose work gets the loader's id.
package ctrip.foundation.asynctask;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

public abstract class CtripTaskLoader<D> extends AsyncTaskLoader<D> {

    public CtripTaskLoader(Context context) {
        super(context);
    }

    public abstract D loadInBackground(int id);

    @Override
    public D loadInBackground() {
        return loadInBackground(getId());
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
