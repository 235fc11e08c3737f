package com.midavia.anantsewagroup.ui.home;

import androidx.lifecycle.ViewModel;

// HomeFragment obtains it through ViewModelProvider and keeps no state in it
public class HomeViewModel extends ViewModel {
}
