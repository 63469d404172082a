package britenex.sleep.talk.publish;

class BitmapCache$1$1 implements Runnable {
    final BitmapCache$1 loader;

    BitmapCache$1$1(BitmapCache$1 loader) {
        this.loader = loader;
    }

    /**
     * Runs on the cache's handler thread, never on the loader thread.
     */
    public void run() {
        loader.callback.onImageLoaded(loader.imageView, loader.bitmap, loader.sourcePath);
    }
}
