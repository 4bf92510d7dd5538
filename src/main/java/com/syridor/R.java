package com.syridor;

public final class R {

    public final static class string {
        public final static int app_name = 0x7f0c0028;
        
		/**
		 * Utility class; don't instantiate.
		 */
		private string() {
		}
    }
	
	/**
	 * Utility class; don't instantiate.
	 */
	private R() {
	}

}
