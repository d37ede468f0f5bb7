package com.galvalix.word.cross;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * StartApp with Robolectric's plain graphics, for machines whose Robolectric has no native graphics
 * (Linux on Arm): the screens run the same, the PNGs show no pixels.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = Run.TextWidth.class)
public class StartAppPlain extends StartApp {
}
