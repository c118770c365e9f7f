// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk): the options of a general text recognition.
// No service reads the direction, location, language and granularity options here; only the
// image file is used.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralParams {

    private File imageFile;

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setVertexesLocation(boolean vertexesLocation) {
    }

    public void setLanguageType(String languageType) {
    }

    public void setRecognizeGranularity(String recognizeGranularity) {
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
