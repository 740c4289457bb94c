package com.zalbevo.belralio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.belralio.novactive.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.Utils;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;

import app.core.ui.FacebookClickListener;
import app.core.ui.SendCardResponseHandler;
import app.core.ui.TwitterClickListener;
import h.l.a.f_2;

/**
 * Cette classe gère l'ajout d'une carte dont l'utilisateur est déjà adhérent
 * 
 */

@SuppressLint("NewApi")
public class AlreadyAdherentActivity extends AppCompatActivity implements BelralioDialogDelegate {
	
	public SharedPreferences userPrefs;

	public Utils utils;

	public EditText lastNameInput;
	public EditText firstNameInput;
	public EditText cardNumberInput;
	public EditText commentInput;

	public TextView cardNumberInfoView;
	public TextView titleView;

	public ImageView cardImage;

	public Button validateButton;
	public Button scanBarcodeButton;
	
	public Card card;

	// Résultat de l'activité
	public String lastName = "";
	public String firstName = "";
	public String comment = "";
	public String cardNumber = "";


	/**
	 * card.id as text, sent as card_id. It is distinct from cardId, the key used to load the card.
	 */
	public String cardIdText = "";

	public int cardId;
	public int userId;
	public int deviceId;

	public User userInfo; 

	public DataSource database;

	public ProgressDialog progressDialog;

	public BelralioDialog dialog;

	// Evenements bouton réseaux sociaux
	public Button facebookButton;
	public Button twitterButton;
	public Activity activity;

	// Champs pour des points
	public EditText pointsLoginInput;
	public EditText pointsPasswordInput;

	@Override
	public void onClickPositive(BelralioDialog messageDialog) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onClickNeutral(BelralioDialog messageDialog) {
		// The dialog passed in is dismissed, whether or not the validate handler showed it last.
		if (messageDialog == dialog) {
			dialog.dismiss();
		} else if (messageDialog != null) {
			messageDialog.dismiss();
		} else if (messageDialog != null) {
			messageDialog.dismiss();
		}
	}

	@Override
	public void onClickNegative(BelralioDialog messageDialog) {

	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// inflate view
		setContentView(R.layout.layout_already_adherent);

		utils = new Utils(getApplicationContext());
		database = new DataSource(this);
		activity = this;

		// On recupere l'id de la carte
		cardId = getIntent().getExtras().getInt("idCardNumber");
		// The card loaded from the idCardNumber extra drives the title, barcode hint, logo and
		// points fields below. Its own id, not cardId, is what gets saved and sent.
		card = database.getCardByApiId(cardId);
		int idCard = card.getIdCardInDevice();

		 // on recupere la barre d'action par defaut
		ActionBar actionBar = getSupportActionBar();

		// on charge la vue personnalisée
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View actionBarView = inflater.inflate(R.layout.action_bar_layout_text, null);

		// on change la police du titre
		TextView title = (TextView) actionBarView.findViewById(R.id.textview_title_page);
		title.setText(R.string.title_create_your_card);
		Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf");
		title.setTypeface(font);
		title.setTextSize(20);

		actionBar.setCustomView(actionBarView);

		// on affiche le bouton précédent
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(true);

		// Champs
		lastNameInput = (EditText)findViewById(R.id.edit_text_user_name_create_your_card);
		firstNameInput = (EditText)findViewById(R.id.edit_text_user_firstname_create_your_card);
		cardNumberInput = (EditText)findViewById(R.id.edit_text_user_inform_number_create_your_card);
		commentInput = (EditText)findViewById(R.id.edit_text_divers_information_create_your_card);

		// Champs pour des points
		pointsLoginInput = (EditText)findViewById(R.id.edit_text_utilisateur_points);
		pointsPasswordInput = (EditText)findViewById(R.id.edit_text_mot_de_passe_points);

		// Logo carte
		cardImage = (ImageView)findViewById(R.id.image_create_your_card);

		// Evenements bouton réseaux sociaux
		facebookButton = (Button)findViewById(R.id.button_connect_fb_create_your_card);
		twitterButton = (Button)findViewById(R.id.button_connect_twitter_create_your_card);

		scanBarcodeButton = (Button)findViewById(R.id.button_scan_barcode);
		validateButton = (Button)findViewById(R.id.button_validate_create_your_card);

		cardNumberInfoView = (TextView)findViewById(R.id.text_view_inform_number_create_your_card);
		titleView = (TextView)findViewById(R.id.title_create_your_card);

		// nom de la carte
		titleView.setText(card.getTitleCard());

		//cache bouton scan
		scanBarcodeButton.setVisibility(View.GONE);

		// gere le champ Numéro de la carte en fonction ou non si le saisi est obligatoir( carte avec scan par défaut )
		String cardBar = card.getEncodeTypeBarCode();
		// With no barcode on the card, only the hint text changes. The card number stays mandatory
		// in the validate handler.
		if ((cardBar == null) || (cardBar.isEmpty())) {
			cardNumberInfoView.setText(R.string.text_ask_to_inform_card_number_without_or);
		}

		// event déclenché au clique sur l'icone facebook 
		facebookButton.setOnClickListener(new FacebookClickListener(this));

		// Event de déclenché au clique sur l'icone twitter
		twitterButton.setOnClickListener(new TwitterClickListener(this));

		// récupére le logo de la carte
		if (card.getImgUrl() != null && card.getImgUrl().length() > 0) {
			// The cached logo file is named from toFileName(logo) plus ".jpg". On a miss, the view
			// is tagged with the logo path and the image is fetched by appending that path to the
			// server base address.
			Bitmap logo = Utils.getFromSD(Utils.getMD5(card.getImgUrl()) + ".jpg");
			if (logo != null) {
				cardImage.setImageBitmap(logo);
			} else {
				cardImage.setTag(card.getImgUrl());
				StringBuilder adresselogoCar = new StringBuilder();
		
				ImageLoader.getInstance().displayImage(adresselogoCar.append("https://www.service.example").append(card.getImgUrl()).toString() , cardImage);
			}
		}

		// identifiant de l'utilisateur enregistré
		userPrefs = getSharedPreferences("userData", Context.MODE_PRIVATE);
		// Without the id_user key, userId keeps its default of 0. Any value at or below 0 skips
		// the prefill below.
		if (userPrefs.contains("id_user")) {
			userId = userPrefs.getInt("id_user", -1);
		}

		// pré-remplit le nom et le prénom si l'utilisateur existe
		if (userId > 0) {
			// Appending "" turns a null name into the text "null".
			userInfo = database.getUserInformationsByIdUser(userId);
			String dbUserInfo_name = userInfo.getLastName();
			lastNameInput.setText(dbUserInfo_name + "");

			String dbUserInfo_firstname = userInfo.getFirstName();
			firstNameInput.setText(dbUserInfo_firstname + "");

		}

		// Si l'utilisateur a un compte de point
		if ((card.getFlagPointsRecupAllowed() == 1) && (card.getFlagPointsRecupNeedAuth() == 1)) {
			((RelativeLayout)findViewById(R.id.layout_champs_points)).setVisibility(View.VISIBLE);
		}

		//on ferme la BDD
		try {
			// Closing is best effort and any failure is ignored. The validate handler still writes
			// through database and closes it again afterwards.
			DataSource.database.close();
		} catch (Exception e) {
		}

		validateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// on verifie les champs obligatoires
				boolean ok = true;
				// The checks run in order: last name, first name, card number. Only the first
				// empty field is reported. Text made only of spaces passes, since only an exact
				// empty string is rejected.
				if (lastNameInput.getText().toString().equals("")) {
					dialog = new BelralioDialog(getString(
							R.string.input_error),
							getString(R.string.must_enter_your_lastname),
							getString(R.string.ok), AlreadyAdherentActivity.this);
					dialog.show(getSupportFragmentManager(), "CheckLastName");
					ok = false;
				} else if (firstNameInput.getText().toString().equals("")) {
					dialog = new BelralioDialog(getString(
							R.string.input_error),
							getString(R.string.must_enter_your_firstname),
							getString(R.string.ok), AlreadyAdherentActivity.this);
					dialog.show(getSupportFragmentManager(), "CheckFirstName");
					ok = false;

				} else if (cardNumberInput.getText().toString().equals("")) {
					dialog = new BelralioDialog(getString(
							R.string.input_error),
							getString(R.string.must_enter_number_card),
							getString(R.string.ok), AlreadyAdherentActivity.this);
					dialog.show(getSupportFragmentManager(), "CheckLastName");
					ok = false;
				} 

				if (ok) {
					// l'utilisateur est connecté
					int idUser = 0;
					if (utils.currentUserIsLogged(activity)) {
						idUser = userPrefs.getInt("id_user", 0);
					}

					// on enregistre la carte en base
					MyCard record = database.createMyCardWithPosition(0, idUser, lastNameInput.getText().toString(), firstNameInput.getText().toString(), 
							cardNumberInput.getText().toString(), "" + card.getIdCard(),
							"" + pointsLoginInput.getText().toString(), "" + pointsPasswordInput.getText().toString(), 
							"", commentInput.getText().toString(), card.getTitleCard(), card.getEncodeTypeBarCode(), card.getImgUrl(),
							database.getNumberOfMyCards(idUser), "", "", "", "");
					
					// These copies are what onActionRequested sends. The points login and password
					// are read again from their inputs at send time.
					lastName = lastNameInput.getText().toString();
					firstName = firstNameInput.getText().toString();
					cardNumber = cardNumberInput.getText().toString();
					comment = commentInput.getText().toString();
					cardIdText = card.getIdCard() + "";
					deviceId = record.getId();

					try {
						DataSource.database.close();
					} catch (Exception e) {
					}

					// Offline or signed-out users get result code 200 and the screen closes at
					// once. Only a connected user online stays here while the send runs.
					if(Utils.haveInternetConnection()) {
						if (utils.currentUserIsLogged(activity)) {
							// "sendCard" is the action name that onActionRequested handles.
							onActionRequested("sendCard");
						} else { // Utilisateur non connecté
							setResult(200);

							finish();

						}
					} else {
						setResult(200);

						finish();

					}
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// on recupere l'id du bouton aller en arriere
		int id = item.getItemId();

		//si le bouton en haut a gauche est appuyé 
		if(id == android.R.id.home){
			finish();
		}

		//sinon on appelle la methode onOptionsItemSelected
		return super.onOptionsItemSelected(item);
	}

	public void onActionRequested(String action) {

		if (action.equals("sendCard")) { // On demande l'ajout d'une carte
			final AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(AsyncHttpClient.DEFAULT_SOCKET_TIMEOUT);

			final RequestParams requestParams = new RequestParams();

			// Les variables de securite
			String secureValue = Utils.getTimeStamp();
			// The key is computed from this freshly generated value, and both are sent together,
			// so they must come from the same pair of calls.
			String secureKey = utils.encodeInMd5(secureValue);

			// Ajout des en-têtes au client
			Utils.processHeaderRequest(client, AlreadyAdherentActivity.this, userPrefs, true);

			// On rajoute secure key et secure value
			requestParams.add("secure_value", secureValue);
			requestParams.add("secure_key", secureKey);

			// ajout des valeurs
			requestParams.add("firstname", firstName);
			requestParams.add("lastname", lastName);
			requestParams.add("cardNumber", cardNumber);
			requestParams.add("comment", comment);
			requestParams.add("creditLogin", ""+pointsLoginInput.getText().toString());
			requestParams.add("creditPass", ""+pointsPasswordInput.getText().toString());
			requestParams.add("in_device_id", "" + deviceId);
			requestParams.add("card_id", cardIdText);

			// on declare l'obtention des données depuis le serveur
			SendCardResponseHandler subscriptionHttpResponseHandler = new SendCardResponseHandler(this);

			// on affiche la boite de dialogue
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
			// The user cannot dismiss this dialog, so the screen stays blocked until code
			// dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();

			//requet
			client.post(System.getProperty("belralio.v6.url", "https://www.service.example") + "/api/v6/user/setmycard", requestParams, subscriptionHttpResponseHandler);
		}
	}

	// récupère le numéro de carte renvoyé
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result with this request code is used. Its "number" extra replaces the
		// card number field.
		if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			Bundle extras = data.getExtras();

			cardNumberInput.setText(extras.getString("number"));
			String type = extras.getString("type");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		f_2.b(this, "YOUR_ANALYTICS_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		f_2.a(this);
	}
}
