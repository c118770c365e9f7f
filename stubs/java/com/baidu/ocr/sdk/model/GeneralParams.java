// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk): the options of a general text recognition.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralParams {

    private boolean detectDirection;
    private boolean vertexesLocation;
    private String languageType;
    private String recognizeGranularity;
    private File imageFile;

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setVertexesLocation(boolean vertexesLocation) {
        this.vertexesLocation = vertexesLocation;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setRecognizeGranularity(String recognizeGranularity) {
        this.recognizeGranularity = recognizeGranularity;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
