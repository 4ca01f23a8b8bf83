/*
 * Data-free event; ProductClickListener posts it on the default EventBus before loading product
 * details.
 */
package com.hk.cydara.anywhere.event;

public final class ProductClickEvent {
}
