/*
 * Exposes a single url through a public field, with no getter or setter.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class DuiBaEntity {

 @FieldAlias(name = "url")
 public String url;
}
