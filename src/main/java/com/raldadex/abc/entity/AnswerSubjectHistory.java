package com.raldadex.abc.entity;

import java.io.Serializable;

/**
 * One answer of an earlier test.
 */
public class AnswerSubjectHistory implements Serializable {
}
