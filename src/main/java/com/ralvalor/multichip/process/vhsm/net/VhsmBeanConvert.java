/*
 * Copies field values between two objects by matching declared field names through reflection. The
 * target class decides which fields are copied: each one must exist under the same name among the
 * source class's own declared fields.
 */
package com.ralvalor.multichip.process.vhsm.net;

import java.lang.reflect.Field;

class VhsmBeanConvert {

    /**
     * Creates the target with its no-argument constructor and copies each declared field by name.
     * A name missing on the source throws NoSuchFieldException. Only the target field is made
     * accessible, so source fields must be readable from this package. A null source returns null.
     */
    public static <T> T convertTo(Object oldInstance, Class<T> newInstanceClazz) throws NoSuchFieldException, InstantiationException, IllegalAccessException {
        if (oldInstance == null) {
            return null;
        }
        T newInstance = newInstanceClazz.newInstance();
        Field[] newFields = newInstanceClazz.getDeclaredFields();
        for (Field newField : newFields) {
            newField.setAccessible(true);
            Object value = oldInstance.getClass().getDeclaredField(newField.getName()).get(oldInstance);
            newField.set(newInstance, value);
        }
        return newInstance;
    }

    /**
     * Fills an existing target and skips any field named CREATOR. byte[] fields are copied into
     * the target's existing array up to the shorter length. For example, a 16-byte source and a
     * 32-byte target overwrite the first 16 bytes and keep the rest. A null array on either side
     * throws.
     */
    public static void convert(Object oldInstance, Object newInstance) throws NoSuchFieldException, IllegalAccessException {
        if (oldInstance == null || newInstance == null) {
            return;
        }
        Field[] newFields = newInstance.getClass().getDeclaredFields();
        for (Field newField : newFields) {
        	if(newField.getName().equals("CREATOR")){
        		continue;
        	}
            newField.setAccessible(true);
            if (newField.getType() == byte[].class) {
            	byte[] newFieldValue = (byte[]) newField.get(newInstance);
            	byte[] oldFieldValue = (byte[])oldInstance.getClass().getDeclaredField(newField.getName()).get(oldInstance);
            	System.arraycopy(oldFieldValue, 0, newFieldValue, 0 , Math.min(newFieldValue.length, oldFieldValue.length));
            } else {
            	 Object value = oldInstance.getClass().getDeclaredField(newField.getName()).get(oldInstance);
                 newField.set(newInstance, value);
            }
        }
    }

}
