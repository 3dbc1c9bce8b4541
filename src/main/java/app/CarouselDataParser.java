/*
 * Builds one CarouselData from the key/value properties of a carousel section. newParserData
 * creates the object, parserProperty fills it from the keys it recognises (matched ignoring case),
 * and obtainResult hands it back. Item sections and images are resolved through the shared parser
 * set by type id: 38 for items and 6 for images, the ids CarouselParseFrame registers.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;
import com.iflytek.inputmethod.service.data.module.style.ImageData;

import java.util.HashMap;

public class CarouselDataParser extends AbsComplexDataParser {
    private CarouselData carouselData;
    @Override
    public Object obtainResult() {
        return getCarouselData();
    }

    @Override
    public void newPreParser() {
    }

    @Override
    public void newParserData() {
        // Must run before parserProperty, which writes into this object without a null check.
        carouselData = new CarouselData();
    }

    protected CarouselData getCarouselData() {
        return carouselData;
    }

    @Override
    public boolean parserProperty(String name, String value) {
        // Every branch returns true, and unrecognised keys are silently ignored.
        if(name.equalsIgnoreCase("VERSION")){
            carouselData.setVersion(ConvertUtils.getFloat(value));
        } else if(name.equalsIgnoreCase("CAROUSEL_SET")) {
            // A comma-separated list of section names, e.g. "A,B". Each name is parsed as an item
            // section in list order, and that order becomes the frame order in
            // CarouselAnimationManager; null results are skipped.
            String[] carouselSets = StringUtils.splitString(value, ",");
            if(carouselSets == null) {
                return true;
            }
            for(int i = 0; i < carouselSets.length; i++) {
                Object result = mParserSet.getParserData(38, carouselSets[i], null);
                if(result != null) {
                    CarouselItem item = (CarouselItem)result;
                    if(item != null) {
                        carouselData.addCarouselItem(item);
                    }
                }
            }
        } else if(name.equalsIgnoreCase("CAROUSEL_DEFAULT")) {
            // The value is an image id, looked up as "Image" + id through the image parser.
            ImageData defaultImage = loadImage(value, null);
            carouselData.setDefaultImage(defaultImage);
        } else if(name.equalsIgnoreCase("CAROUSEL_TYPE")) {
            carouselData.setCarouselType(ConvertUtils.getInt(value));
        } else if(name.equalsIgnoreCase("CHANGE_FREQUENCY")) {
            carouselData.setChangeFrequency(ConvertUtils.getLong(value));
        } else if(name.equalsIgnoreCase("IS_FREQUENCY_EDITABLE")) {
            // Only 0 means not editable; any other parsed integer means editable.
            if(ConvertUtils.getInt(value) == 0) {
                carouselData.setFrequencyEditable(false);
            } else {
                carouselData.setFrequencyEditable(true);
            }
        }
        return true;
    }

    protected String buildImageKey(String id){
        // E.g. id "5" becomes the section key "Image5".
        return "Image" + id;
    }

    /**
     * Returns null when no parser set is attached or the lookup yields nothing.
     */
    protected ImageData loadImage(String id, HashMap<String, String> parameters){
        ImageData data = null;
        if(mParserSet != null){
            Object result = mParserSet.getParserData(getImageParserType(),
                buildImageKey(id), parameters);
            if(result != null){
                data = (ImageData)result;
            }
        }
        return data;
    }

    protected int getImageParserType(){
        return 6;
    }
}
