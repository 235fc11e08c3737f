package com.midavia.anantsewagroup;

import androidx.appcompat.app.AppCompatActivity;

// A navigation target with no screen of its own yet; it opens with the label the manifest gives it
public class PlanActivity extends AppCompatActivity {
}
