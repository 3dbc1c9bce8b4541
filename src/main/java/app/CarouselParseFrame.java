/*
 * Configures and runs the property-file parse for a carousel theme. setResourcePath chooses the
 * carousel.ini path and a resolution-specific image.ini path, and registerAllDataParser maps type
 * 39 to the carousel parser, 38 to items and 6 to images. loadCarouselData clears earlier state,
 * points types 39 and 38 at carousel.ini and type 6 at image.ini, then requests the "CAROUSEL"
 * section. setResourcePath must be called first, or the search paths are null.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.parse.PropFileParseFrame;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.service.data.parser.style.ImageParser;

import java.io.File;

public class CarouselParseFrame extends PropFileParseFrame {
    private String carouselIniPath = null;
    private String imageIniPath = null;
    private boolean filesInAssets;
    private Context context;

    public CarouselParseFrame(Context context){
        super();
        this.context = context;
    }

    public void setResourcePath(String resourcePath, boolean isAssets){
        filesInAssets = isAssets;
        carouselIniPath = resourcePath + File.separator + "carousel" + File.separator + "carousel.ini";

        // Screens up to 720 wide prefer the 720 image.ini and wider screens prefer 1080; either
        // falls back to the other when its file is absent.
        String imageIni720 = resourcePath + "/carousel/720/image.ini";
        String imageIni1080 = resourcePath + "/carousel/1080/image.ini";

        if(RunConfig.getAbsScreenWidth() <= 720) {
            imageIniPath = FileUtils.isExist(imageIni720) ? imageIni720 : imageIni1080;
        } else {
            imageIniPath = FileUtils.isExist(imageIni1080) ? imageIni1080 : imageIni720;
        }
    }

    @Override
    public void registerAllDataParser() {
        registeDataParser(39, new CarouselDataParser());
        registeDataParser(38, new CarouselItemParser());
        registeDataParser(6, new ImageParser());
    }

    @Override
    public boolean isFilesInAssets() {
        return filesInAssets;
    }

    public CarouselData loadCarouselData(){
        // Clears parsed results and search paths before re-registering, so each call parses
        // against the current paths.
        clearAllMiddleData();
        clearAllPasedData();

        unRegisteParserSearchPath();
        registeParserSearchPath(39, carouselIniPath);
        registeParserSearchPath(38, carouselIniPath);
        registeParserSearchPath(6, imageIniPath);

        // Null when the "CAROUSEL" section yields no result.
        Object data = getParserResult(39, "CAROUSEL");
        if(data != null){
            return (CarouselData)data;
        }
        return null;
    }

    @Override
    public Context getApplacationContext() {
        return context;
    }
}
