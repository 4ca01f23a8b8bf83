package com.lanlaza.nexplayerengine;

/**
 * Encapsulates EIA-608 attributes that are passed to the caption renderer.
 */
public class NexCaptionRenderView$RendererAttribute {
	protected static final int CEA608_RENDERMODE = 0;

	protected NexCaptionRenderView$RendererAttribute() {
	}

    /**
     * EIA-608 renderer attribute setter.
     *
     * @param attr an attribute id
     * @param value a value of the attribute
     */
	protected void setValue( int attr, Object value ) {
		// Any other attribute id is ignored; the value must be an Integer or the cast throws.
		if( attr == CEA608_RENDERMODE ) {
			mCEA608RenderMode = ((Integer) value).intValue();
		}
	}

    /**
     * Gets an EIA-608 renderer attribute.
     *
     * @param attr an attribute id
     * @return a value of the attribute
     */
	protected Object getValue( int attr ) {
		// Any id other than CEA608_RENDERMODE returns null.
		if( attr == CEA608_RENDERMODE ) {
			return mCEA608RenderMode;
		}
        return null;
	}

	/**
	 * Defaults to 1 until setValue changes it.
	 */
	int mCEA608RenderMode = 1;
}
