package app.ads;

import android.graphics.Path;

/**
 * A drawing piece that gives its outline as a path.
 */
public interface PathSource extends DrawContent {
    Path getPath();
}
