/*
 * Fills one CarouselItem from its FROM_TIME, TO_TIME and IMAGE properties. The image is resolved
 * through image parser type 6 under the key "Image" + value, and every other key is ignored with
 * true returned. CarouselDataParser reaches this parser through type 38.
 */
package app;

import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;
import com.iflytek.inputmethod.service.data.module.style.ImageData;

import java.util.HashMap;

public class CarouselItemParser extends AbsComplexDataParser {
    private CarouselItem carouselItem;

    @Override
    public Object obtainResult() {
        return getCarouselItem();
    }

    @Override
    public void newPreParser() {
    }

    @Override
    public void newParserData() {
        carouselItem = new CarouselItem();
    }

    protected CarouselItem getCarouselItem() {
        return carouselItem;
    }

    @Override
    public boolean parserProperty(String name, String value) {
        // Both times are stored as the raw strings; CarouselAnimationManager reads them as
        // "Week_N" names.
        if(name.equalsIgnoreCase("FROM_TIME")){
            carouselItem.setFromTime(value);
        } else if(name.equalsIgnoreCase("TO_TIME")) {
            carouselItem.setToTime(value);
        } else if(name.equalsIgnoreCase("IMAGE")) {
            ImageData backgroundImage = loadImage(value, null);
            carouselItem.setImageData(backgroundImage);
        }
        return true;
    }

    protected String buildImageKey(String id){
        return "Image" + id;
    }

    /**
     * Null when no parser set is attached or no image section matches the key.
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
