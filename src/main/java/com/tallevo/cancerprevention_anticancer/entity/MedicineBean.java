package com.tallevo.cancerprevention_anticancer.entity;

/**
 * A medicine of the old medicine lists; the screens hand the items to their adapters whole.
 */
public class MedicineBean {
}
