/* Stand-in for TakePhoto (plain: picks without cropping or compressing): the crop settings, which nothing reads here. */
package com.jph.takephoto.model;

public class CropOptions {
    public static class Builder {
        public Builder setAspectX(int aspectX) {
            return this;
        }

        public Builder setAspectY(int aspectY) {
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
