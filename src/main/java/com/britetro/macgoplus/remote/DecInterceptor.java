package com.britetro.macgoplus.remote;

/**
 * XOR with the same key is its own inverse, so this one method both encodes and decodes.
 */
class DecInterceptor {

    // XORs the text with the native key; returns null if either is missing or on failure
    public static String decrypt(String inputText) {
        try {
            String key = getKeyValue();
            if(inputText!=null&&key!=null) {
                char[] keyArray = key.toCharArray();
                char[] inputTextChars = inputText.toCharArray();
                char[] outputText = new char[inputTextChars.length];
                for (int i = 0; i < inputTextChars.length; i++) {
                    // The key repeats over the input. With a 3-char key, input char 4 uses key
                    // char 1.
                    outputText[i] = (char) (inputTextChars[i] ^ keyArray[i % keyArray.length]);
                }

                return new String(outputText);
            }
        }catch (Exception ignored){

        }
        return null;
    }
    public static native String getKeyValue();

}
