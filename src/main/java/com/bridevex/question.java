/*
 * Plain field holder: q_str, four option strings, correctanwer, book and app.
 */
package com.bridevex;

public class question
{
    String book;
    String app;
    String q_str;
    int correctanwer;
    
    String option1;
    String option2;
    String option3;
    String option4;
}
