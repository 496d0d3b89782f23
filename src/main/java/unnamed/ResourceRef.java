/*
 * Holds the Resources and the resource id naming one packaged resource.
 */
package unnamed;

import android.content.res.Resources;

class ResourceRef {
    Resources resources;
    int resourceId;
}
