package com.iflytek.inputmethod.depend.input.skin.constants;

/**
 * skin animation related constants
 *
 */
public final class AnimationConstants {

    /**
     * tag for animations
     */
    public final static String ANIMATIONS_TAG = "Anims";

    /**
     * tag for animation
     */
    public final static String ANIMATION_TAG = "Anim";

    /**
     * tag for animation strategy
     */
    public static final String STRATEGY_TAG = "Strategy";

    /**
     * tag for animation event
     */
    public static final String ANIMATION_EVENT_TAG = "Anim_Event";

    /**
     * tag for animation type
     */
    public static final String ANIMATION_TYPE = "Type";

    /**
     * tag for animation component
     */
    public static final String COMPOSITE = "Composite";

    /**
     * tag for animation event
     */
    public static final String EVENT = "Event";

    /**
     * tag for touch event
     */
    public static final String TOUCH = "Touch";

    /**
     * tag for animation coordinate
     */
    public static final String COORDINATE = "Coordinate";

    /**
     * tag for animation position
     */
    public static final String POSITION = "Pos";

    /**
     * tag for x
     */
    public static final String X = "X";

    /**
     * tag for y
     */
    public static final String Y = "Y";

    /**
     * tag for animation freq
     */
    public static final String INTERVAL = "Interval";

    /**
     * tag for animation repeat count
     */
    public static final String REPEAT_COUNT = "Repeat_Count";

    /**
     * tag for repeat
     */
    public static final String REPEAT = "Repeat";

    /**
     * tag for animation duration
     */
    public static final String DURATION = "Duration";

    /**
     * tag for int
     */
    public static final String INT = "Int";

    /**
     * tag for string
     */
    public static final String STRING = "String";

    /**
     * tag for animation random
     */
    public static final String RANDOM = "Random";

    /**
     * tag for delay
     */
    public static final String DELAY = "Delay";

    /**
     * tag for delay count
     */
    public static final String DELAY_COUNT = "Delay_Count";

    /**
     * tag for delay range
     */
    public static final String DELAY_RANGE = "Delay_Range";

    /**
     * tag for radius
     */
    public static final String RADIUS = "Radius";

    /**
     * tag for animation extra list
     */
    public static final String EXTRA_LISTS = "Extra_Lists";

    /**
     * tag for animation extra
     */
    public static final String EXTRA_LIST = "Extra_List";

    /**
     * tag for animation extra type
     */
    public static final String EXTRA_TYPE = "Type";

    /**
     * tag for animation extra
     */
    public static final String EXTRA = "Extra";

    /**
     * tag for animation extra
     */
    public static final String EXTRAS = "Extras";

    /**
     * tag for animation extra
     */
    public static final String FLASH_EXTRA = "FlashExtra";

    /**
     * tag for animation keys
     */
    public static final String KEYS = "Keys";

    /**
     * tag for animation layer
     */
    public static final String LAYER = "Layer";

    /**
     * tag for animation images
     */
    public static final String IMAGES = "Images";

    /**
     * tag for animation image
     */
    public static final String IMAGE = "Image";

    /**
     * tag for animation image positions
     */
    public static final String POSITIONS = "Positions";

    /**
     * tag for animation value
     */
    public static final String VALUE = "Value";

    /**
     * tag for animation interpolator
     */
    public static final String INTERPOLATOR = "Interpolator";

    /**
     * tag for animation interpolator parameter
     */
    public static final String INTERPOLATOR_PARAMS = "Interpolator_Params";

    /**
     * tag for animation x interpolator
     */
    public static final String X_INTERPOLATOR = "X_Interpolator";

    /**
     * tag for animation x interpolator parameter
     */
    public static final String X_INTERPOLATOR_PARAMS = "X_Interpolator_Params";

    /**
     * tag for animation y interpolator
     */
    public static final String Y_INTERPOLATOR = "Y_Interpolator";

    /**
     * tag for animation y interpolator parameter
     */
    public static final String Y_INTERPOLATOR_PARAMS = "Y_Interpolator_Params";

    /**
     * start char of an animation color
     */
    public static final String ANIMATION_COLOR_START_CHAR = "#";

    /**
     * tag for animation Colors
     */
    public static final String COLORS = "Colors";

    /**
     * tag for animation force colors
     */
    public static final String FORCE_COLORS = "Force_Colors";

    /**
     * tag for animation delay
     */
    public static final String START_DELAY = "Start_Delay";

    /**
     * tag for animation text
     */
    public static final String TEXT = "Text";

    /**
     * tag for animation text size
     */
    public static final String TEXT_SIZE = "Text_Size";

    /**
     * tag for animation text color
     */
    public static final String TEXT_COLOR = "Text_Color";

    /**
     * tag for animation events
     */
    public static final String ANIM_EVENTS = "Anim_Events";

    /**
     * tag for animation relative type
     */
    public static final String RELATIVE_TYPE = "Relative_Type";

    /**
     * tag for animation size adapt type
     */
    public static final String SIZE_ADAPT_TYPE = "Size_Adapt_Type";

    /**
     * tag for animation scale type
     */
    public static final String SCALE_TYPE = "Scale_Type";

    /**
     * tag for animation size ratio
     */
    public static final String SIZE_RATIO = "Size_Ratio";

    /**
     * tag for animation size range
     */
    public static final String SIZE_RANGE = "Size_Range";

    /**
     * tag for tile mode
     */
    public static final String TILE_MODE = "Tile_Mode";

    /**
     * tag for direction
     */
    public static final String DIRECTION = "Direction";

    /**
     * tag for repeat mode
     */
    public static final String REPEAT_MODE = "Repeat_Mode";

    /**
     * tag for system mode
     */
    public static final String SYSTEM_MODE = "System_Mode";

    /**
     * tag for light allow multi anim
     */
    public static final String LIGHT_ALLOW_MULTI_ANIM = "Light_Allow_Multi_Anim";

    /**
     * tag for animation pivot type
     */
    public static final String PIVOT = "Pivot";

    /**
     * tag for animation reset on finish
     */
    public static final String RESET_ON_FINISH = "Reset_On_Finish";

    /**
     * tag for animation child count
     */
    public static final String CHILD_COUNT = "Child_Count";

    /**
     * tag for composite animation type
     */
    public static final String COMPOSITE_TYPE = "Composite_Type";

    /**
     * tag for animation start interval
     */
    public static final String START_ANIM_INTERVAL = "Start_Anim_Interval";

    /**
     * tag for light type
     */
    public static final String LIGHT_TYPE = "Light_Type";

    /**
     * tag for light radius
     */
    public static final String LIGHT_RADIUS = "Light_Radius";

    /**
     * tag for light x offset
     */
    public static final String LIGHT_X_OFFSET = "Light_X_Offset";

    /**
     * tag for light y offset
     */
    public static final String LIGHT_Y_OFFSET = "Light_Y_Offset";

    /**
     * tag for Visible_On_Delay
     */
    public static final String VISIBLE_ON_DELAY = "Visible_On_Delay";

    /**
     * tag for Visible_On_Idle
     */
    public static final String VISIBLE_ON_IDLE = "Visible_On_Idle";
}
