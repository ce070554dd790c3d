/* Stand-in for TakePhoto (plain: picks without cropping or compressing): a taken image; its compressed path is the file itself. */
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getCompressPath() {
        return originalPath;
    }
}
