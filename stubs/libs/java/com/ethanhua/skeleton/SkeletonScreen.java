/*
 * Stand-in for the Skeleton library (not served by the package registries): a skeleton that is
 * shown in a view's place while its data loads.
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
