package app;

import java.lang.reflect.Field;

/**
 * Reads a field of an object by name through reflection, looking in the object's class and then
 * in its super classes, whatever the field's visibility.
 */
final class FieldReader {

    private final Object target;
    private Field field;

    private FieldReader(Object target) {
        this.target = target;
    }

    static FieldReader of(Object target) {
        return new FieldReader(target);
    }

    FieldReader field(String name) throws FieldReadException {
        if (target == null) {
            throw new FieldReadException("no object to read " + name + " from", null);
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                field = type.getDeclaredField(name);
                field.setAccessible(true);
                return this;
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        throw new FieldReadException("no field " + name + " in " + target.getClass().getName(), null);
    }

    Object get() throws FieldReadException {
        if (field == null) {
            throw new FieldReadException("no field chosen", null);
        }
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new FieldReadException(e.toString(), e);
        }
    }

    static final class FieldReadException extends Exception {
        FieldReadException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
