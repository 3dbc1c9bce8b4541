/*
 * Holds the image picker's settings: the maximum number of selectable images, the images selected
 * at the start, and the camera, GIF and preview-strip switches. Builder collects values through
 * chained setters that each return the same builder, and build() copies them into a new config.
 * Both classes are Serializable, so a config can be passed as serialized data.
 */
package com.iflytek.inputmethod.widget.imagepicker

import java.io.Serializable

class ImagePickerConfig(builder: Builder) : Serializable {
    var maxNum = 9
    var initSelectedImages: List<String>? = null
    var needCamera = false
    var needGif = false
    var previewShowList = false

    /**
     * The builder's values always overwrite the field defaults above. An unconfigured Builder
     * therefore gives needCamera, needGif and previewShowList as true, not false.
     */
    init {
        maxNum = builder.maxNum
        initSelectedImages = builder.initSelectedImages
        needCamera = builder.needCamera
        needGif = builder.needGif
        previewShowList = builder.previewShowList
    }

    class Builder : Serializable {
        internal var maxNum = 9
        internal var initSelectedImages: List<String>? = null
        internal var needCamera = true
        internal var needGif = true
        internal var previewShowList = true

        fun maxNum(maxNum: Int): Builder {
            this.maxNum = maxNum
            return this
        }

        fun initSelectedImages(images: List<String>): Builder {
            this.initSelectedImages = images
            return this
        }

        fun needCamera(needCamera: Boolean): Builder {
            this.needCamera = needCamera
            return this
        }

        fun needGif(needGif: Boolean): Builder {
            this.needGif = needGif
            return this
        }

        fun previewShowList(previewShowList: Boolean): Builder {
            this.previewShowList = previewShowList
            return this
        }


        fun build(): ImagePickerConfig {
            return ImagePickerConfig(this)
        }
    }
}
